// Stands in for the platform's validation result: the messages of the failed checks.
package emds.epi.decl.validation;

import java.util.ArrayList;
import java.util.List;

public class ValidationResult {

    private final List<String> messages = new ArrayList<String>();

    public void addMessage(String message) {
        messages.add(message);
    }

    public List<String> getMessages() {
        return messages;
    }
}
