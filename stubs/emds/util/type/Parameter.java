// Stands in for the platform's parameter of a service operation; the stand-in keeps its name.
package emds.util.type;

public class Parameter {

    public enum UsagePattern {
        INPUT, IN_OUT
    }

    private final String name;

    public Parameter(String name, PropertyTypes type, UsagePattern usage, boolean required, String description) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
