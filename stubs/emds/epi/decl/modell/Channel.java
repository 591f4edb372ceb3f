// Stands in for the platform's channel model: what every channel of a process scenario has.
package emds.epi.decl.modell;

import emds.epi.decl.exceptions.EpiBaseException;

import java.util.List;

public abstract class Channel {

    private final String processScenarioID;

    private String name;

    private Operation defaultOperation;

    public Channel(String processScenarioID, long id) {
        this.processScenarioID = processScenarioID;
    }

    public String getProcessScenarioID() {
        return processScenarioID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Operation getDefaultOperation() {
        return defaultOperation;
    }

    public void setDefaultOperation(Operation defaultOperation) {
        this.defaultOperation = defaultOperation;
    }

    public void onCreation(ProcessScenario scenario) throws EpiBaseException {
    }

    public boolean supportsCopy() {
        return false;
    }

    /** copies what every channel has, its name */
    public void copyState(ProcessScenario scenario, Channel target) throws EpiBaseException {
        target.name = name;
    }

    public void getReferenceElements(ProcessScenarioReader scenario, List<Reference<?>> referenceList) {
    }

    public void getNamedReferences(ProcessScenarioReader scenario, List<NamedReference<?>> referenceList) {
    }
}
