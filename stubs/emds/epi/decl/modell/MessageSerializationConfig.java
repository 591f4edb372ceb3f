// Stands in for the platform's serializer configuration; the stand-in has one format, the raw body.
package emds.epi.decl.modell;

import java.util.List;

public class MessageSerializationConfig implements Cloneable {

    @Override
    public MessageSerializationConfig clone() {
        try {
            return (MessageSerializationConfig) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * adds the elements the configuration refers to; the raw format refers to none
     */
    public void getReferenceElements(ProcessScenarioReader scenario, List<Reference<?>> referenceList) {
    }
}
