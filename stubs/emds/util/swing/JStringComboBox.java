// Stands in for the platform's combo box of strings.
package emds.util.swing;

import javax.swing.JComboBox;

public class JStringComboBox extends JComboBox<String> {

    public JStringComboBox(String[] items) {
        super(items);
    }
}
