// Stands in for the platform's serializer configuration; the stand-in has one format, the raw body.
package emds.epi.decl.modell;

import java.util.List;

public class MessageSerializationConfig implements Cloneable {

    @Override
    public MessageSerializationConfig clone() {
        return new MessageSerializationConfig();
    }

    /** the raw format refers to no elements */
    public void getReferenceElements(ProcessScenarioReader scenario, List<Reference<?>> referenceList) {
    }
}
