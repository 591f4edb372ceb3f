// Stands in for the platform's validation checks: each adds its message when its check fails.
package emds.epi.impl.validation;

import emds.epi.decl.modell.Channel;
import emds.epi.decl.modell.ProcessScenarioReader;
import emds.epi.decl.modell.Reference;
import emds.epi.decl.server.landscape.entries.FileEnvironmentEntry;
import emds.epi.decl.validation.ValidationResult;

public class ValidationHelper {

    public static void checkNullString(Channel channel, String value, String message, ValidationResult result) {
        if (value == null || value.length() == 0)
            result.addMessage(message);
    }

    public static void checkNullObject(Channel channel, Object value, String message, ValidationResult result) {
        if (value == null)
            result.addMessage(message);
    }

    public static void checkLocalFileReference(ProcessScenarioReader scenario, Channel channel, Reference<?> reference,
            ValidationResult result) {
        if (reference != null && !(scenario.getElement(reference) instanceof FileEnvironmentEntry))
            result.addMessage("Element " + reference.getId() + " is no local file entry");
    }
}
