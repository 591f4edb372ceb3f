// Stands in for the platform's chooser of landscape entries: the scenario's entries of one type.
package emds.util.swing;

import emds.epi.decl.modell.ProcessScenarioReader;
import emds.epi.decl.modell.Reference;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JPanel;

public class JEnvironmentPanel<T> extends JPanel {

    private final Class<T> type;

    private final JComboBox<String> entries = new JComboBox<String>();

    private final List<Reference<T>> references = new ArrayList<Reference<T>>();

    public JEnvironmentPanel(Class<T> type) {
        super(new BorderLayout());
        this.type = type;
        add(entries);
    }

    public void initialize(ProcessScenarioReader scenario) {
        initialize(scenario, null);
    }

    /**
     * @param emptyLabel the label of a first, empty choice, or null for none
     */
    public void initialize(ProcessScenarioReader scenario, String emptyLabel) {
        entries.removeAllItems();
        references.clear();
        if (emptyLabel != null) {
            entries.addItem(emptyLabel);
            references.add(null);
        }
        for (Map.Entry<Reference<T>, T> entry : scenario.getElements(type).entrySet()) {
            entries.addItem(entry.getValue().toString());
            references.add(entry.getKey());
        }
    }

    public void selectByReference(Reference<T> reference) {
        entries.setSelectedIndex(references.indexOf(reference));
    }

    public Reference<T> getSelectedReference() {
        int index = entries.getSelectedIndex();
        return index < 0 ? null : references.get(index);
    }
}
