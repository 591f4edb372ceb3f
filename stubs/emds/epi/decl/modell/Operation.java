// Stands in for the platform's service operation of a channel: exchange pattern and parameters.
package emds.epi.decl.modell;

import emds.util.type.Parameter;

import java.util.List;

public class Operation {

    private final String name;

    private final ServiceExchangePattern pattern;

    private List<Parameter> parameters;

    public Operation(String name, ServiceExchangePattern pattern, List<Parameter> parameters) {
        this.name = name;
        this.pattern = pattern;
        this.parameters = parameters;
    }

    public String getName() {
        return name;
    }

    public ServiceExchangePattern getPattern() {
        return pattern;
    }

    public List<Parameter> getParameters() {
        return parameters;
    }

    public void setParameters(List<Parameter> parameters) {
        this.parameters = parameters;
    }
}
