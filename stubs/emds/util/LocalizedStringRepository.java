// Stands in for the platform's text repository: texts by key from localized_strings.properties.
package emds.util;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class LocalizedStringRepository {

    private static final ResourceBundle TEXTS = ResourceBundle.getBundle("localized_strings");

    public static String get(String key) {
        return TEXTS.getString(key);
    }

    public static String get(String key, Object[] arguments) {
        return MessageFormat.format(get(key), arguments);
    }
}
