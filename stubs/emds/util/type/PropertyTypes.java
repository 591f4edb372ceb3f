// Stands in for the platform's types of interface parameters.
package emds.util.type;

public enum PropertyTypes {
    STRING, MESSAGE
}
