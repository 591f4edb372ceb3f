// Stands in for the platform's chooser of landscape entries: the scenario's entries of one type.
package emds.util.swing;

import emds.epi.decl.modell.ProcessScenarioReader;
import emds.epi.decl.modell.Reference;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;

public class JEnvironmentPanel<T> extends JComboBox<String> {

    private final Class<T> type;

    private final List<Reference<T>> references = new ArrayList<Reference<T>>();

    public JEnvironmentPanel(Class<T> type) {
        this.type = type;
    }

    public void initialize(ProcessScenarioReader scenario) {
        initialize(scenario, null);
    }

    /**
     * @param emptyLabel the label of a first, empty choice, or null for none
     */
    public void initialize(ProcessScenarioReader scenario, String emptyLabel) {
        removeAllItems();
        references.clear();
        if (emptyLabel != null) {
            addItem(emptyLabel);
            references.add(null);
        }
        for (Map.Entry<Reference<T>, T> entry : scenario.getElements(type).entrySet()) {
            addItem(entry.getValue().toString());
            references.add(entry.getKey());
        }
    }

    public void selectByReference(Reference<T> reference) {
        setSelectedIndex(references.indexOf(reference));
    }

    public Reference<T> getSelectedReference() {
        return getSelectedIndex() < 0 ? null : references.get(getSelectedIndex());
    }
}
