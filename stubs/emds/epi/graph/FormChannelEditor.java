// Stands in for the platform's designer form of a channel: rows of a label and a component, the name first.
package emds.epi.graph;

import emds.epi.decl.exceptions.EpiBaseException;
import emds.epi.decl.modell.Channel;
import emds.epi.decl.modell.ProcessScenario;

import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

public abstract class FormChannelEditor extends JPanel {

    protected ProcessScenario scenario;

    protected Channel channel;

    private JTextField name;

    /** opens the form on a channel, as the host does */
    public void open(ProcessScenario scenario, Channel channel) {
        this.scenario = scenario;
        this.channel = channel;
        createComponents();
        layoutComponents();
        readChannelState(true);
    }

    protected void createComponents() {
        name = new JTextField();
    }

    protected void layoutComponents() {
        setLayout(new GridLayout(0, 2));
        appendComponent("Name", name);
    }

    protected void readChannelState(boolean onInit) {
        name.setText(channel.getName());
    }

    protected void writeChannelState() throws EpiBaseException {
        channel.setName(name.getText());
    }

    protected void appendComponent(String label, JComponent component) {
        add(new JLabel(label));
        add(component);
    }

    protected void appendSeparator(String title) {
        add(new JLabel(title));
        add(new JSeparator());
    }
}
