// Stands in for the platform's editor of a serializer configuration; it keeps the configuration it is given.
package emds.epi.impl.adapter.stream;

import emds.epi.decl.modell.MessageSerializationConfig;
import emds.epi.decl.modell.ProcessScenarioReader;
import emds.epi.decl.server.communicationengine.SerializerMode;

import javax.swing.JLabel;

public class SerializerConfigComponent extends JLabel {

    private MessageSerializationConfig config;

    public SerializerConfigComponent(SerializerMode mode, String title) {
        super(mode.name());
    }

    public void initialize(ProcessScenarioReader scenario) {
    }

    public MessageSerializationConfig getConfig() {
        return config;
    }

    public void setConfig(MessageSerializationConfig config) {
        this.config = config;
    }
}
