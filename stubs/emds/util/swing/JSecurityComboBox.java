// Stands in for the platform's credential chooser: the scenario's credentials of one type, by name.
package emds.util.swing;

import emds.epi.decl.modell.NamedReference;
import emds.epi.decl.modell.ProcessScenarioReader;
import emds.epi.decl.modell.security.Credential;
import emds.epi.decl.modell.security.CredentialType;

import javax.swing.JComboBox;

public class JSecurityComboBox extends JComboBox<String> {

    private final CredentialType type;

    public JSecurityComboBox(CredentialType type) {
        this.type = type;
    }

    public void initialize(ProcessScenarioReader scenario) {
        removeAllItems();
        for (Credential credential : scenario.getElements(Credential.class).values())
            if (credential.getType() == type)
                addItem(credential.getName());
    }

    public void selectByReference(NamedReference<Credential> reference) {
        setSelectedItem(reference == null ? null : reference.getName());
    }

    public NamedReference<Credential> getSelectedReference() {
        return getSelectedItem() == null ? null : new NamedReference<Credential>((String) getSelectedItem());
    }
}
