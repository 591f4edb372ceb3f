// Stands in for the platform's process scenario: its elements (file entries, credentials) by id.
package emds.epi.decl.modell;

public class ProcessScenario extends ProcessScenarioReader {

    public <T> Reference<T> addElement(T element) {
        Reference<T> reference = new Reference<T>(elements.size() + 1);
        elements.put(reference, element);
        return reference;
    }
}
