// Stands in for the platform's landscape directory service over the entries of a scenario.
package emds.epi.decl.server.landscape;

import emds.epi.decl.modell.ProcessScenarioReader;
import emds.epi.decl.modell.Reference;

public class LandscapeDirectory {

    private final ProcessScenarioReader scenario;

    public LandscapeDirectory(ProcessScenarioReader scenario) {
        this.scenario = scenario;
    }

    public <T> ConnectionFactory<T> getConnectionFactory(Reference<T> entry, Class<?> factoryType) {
        return new ConnectionFactory<T>(scenario.getElement(entry));
    }
}
