// Stands in for the platform's read access to a process scenario's elements, kept by id.
package emds.epi.decl.modell;

import java.util.LinkedHashMap;
import java.util.Map;

public class ProcessScenarioReader {

    protected final Map<Reference<?>, Object> elements = new LinkedHashMap<Reference<?>, Object>();

    @SuppressWarnings("unchecked")
    public <T> T getElement(Reference<T> reference) {
        return (T) elements.get(reference);
    }

    @SuppressWarnings("unchecked")
    public <T> Map<Reference<T>, T> getElements(Class<T> type) {
        Map<Reference<T>, T> found = new LinkedHashMap<Reference<T>, T>();
        for (Map.Entry<Reference<?>, Object> element : elements.entrySet())
            if (type.isInstance(element.getValue()))
                found.put((Reference<T>) element.getKey(), type.cast(element.getValue()));
        return found;
    }
}
