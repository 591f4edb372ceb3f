/*
 * Swing form editor for the PGP outbound channel. createComponents builds the widgets,
 * layoutComponents places them under localized labels, and readChannelState copies the channel's
 * PGPOutboundConfig into them. writeChannelState copies the widget values back and rebuilds the
 * default operation's interface. The combo box index is stored directly as the PGP function, so
 * the order of the mode labels must match the numeric constants in PGPOutboundConfig. The
 * interface always declares an in-out MSG parameter and adds a RECEIVER input only for the
 * encrypting modes, which are the parameters the channel reads at run time.
 */
package emds.epi.impl.adapter.pgp;

import emds.epi.decl.exceptions.EpiBaseException;
import emds.epi.decl.modell.security.CredentialType;
import emds.epi.decl.server.communicationengine.SerializerMode;
import emds.epi.decl.server.landscape.entries.FileEnvironmentEntry;
import emds.epi.graph.FormChannelEditor;
import emds.epi.impl.adapter.stream.SerializerConfigComponent;
import emds.util.LocalizedStringRepository;
import emds.util.ServiceInterfaceUtil;
import emds.util.swing.JEnvironmentPanel;
import emds.util.swing.JSecurityComboBox;
import emds.util.swing.JStringComboBox;
import emds.util.type.Parameter;
import emds.util.type.PropertyTypes;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;

/**
 * user interface configuring the pgp outbound adapter
 * 
 * 
 */
public class PGPOutboundGUI extends FormChannelEditor {

    /**
     * Display labels for the mode combo box. Their order in createComponents, not the strings
     * themselves, decides the stored function value.
     */
    final static String PGP_SIGN = "Sign";

    final static String PGP_CLEAR_SIGN = "ClearSign";

    final static String PGP_SIGN_ENCRYPT = "Sign & Encrypt";

    final static String PGP_ENCRYPT = "Encrypt";

    final static String PGP_DECRYPT = "Decrypt";

    // gui elements
    private SerializerConfigComponent inSerializer;

    private SerializerConfigComponent outDeSerializer;

    private JStringComboBox pgpMode;

    private JSecurityComboBox wsUserCredential;

    private JEnvironmentPanel<FileEnvironmentEntry> pgpPath;

    private JEnvironmentPanel<FileEnvironmentEntry> pgpKeyPath;

    private JTextField pgpProgramm;

    @Override
    protected void layoutComponents() {
        super.layoutComponents();

        appendComponent(LocalizedStringRepository.get("description.directory"), pgpPath);
        appendComponent(LocalizedStringRepository.get("description.executable"), pgpProgramm);
        appendSeparator(LocalizedStringRepository.get("description.(gnu)pgp-keystore_settings"));
        appendComponent(LocalizedStringRepository.get("description.keystore-user"), wsUserCredential);
        appendComponent(LocalizedStringRepository.get("description.key-directory"), pgpKeyPath);
        appendSeparator(LocalizedStringRepository.get("description.(gnu)pgp-function"));
        appendComponent(LocalizedStringRepository.get("description.pgp-mode"), pgpMode);
        appendComponent(LocalizedStringRepository.get("description.serializer"), inSerializer);
        appendComponent(LocalizedStringRepository.get("description.deserializer"), outDeSerializer);
    }

    @Override
    protected void createComponents() {
        super.createComponents();

        pgpProgramm = new JTextField();
        // The array order gives the indices Sign 0, ClearSign 1, Sign & Encrypt 2, Encrypt 3 and
        // Decrypt 4, equal to PGP_SIGN through PGP_DECRYPT. Reordering it would change which
        // function an existing saved configuration selects.
        pgpMode = new JStringComboBox(new String[] { PGP_SIGN, PGP_CLEAR_SIGN, PGP_SIGN_ENCRYPT, PGP_ENCRYPT, PGP_DECRYPT });
        // The outgoing serializer and incoming deserializer map to the config's inSerializer and
        // outDeSerializer, which the channel uses as writer and reader.
        inSerializer = new SerializerConfigComponent(SerializerMode.OUTGOING, null);
        outDeSerializer = new SerializerConfigComponent(SerializerMode.INGOING, null);
        // Only technical-login credentials are offered. The channel later reads password
        // authentication data from the chosen one.
        wsUserCredential = new JSecurityComboBox(CredentialType.TECHNICAL_LOGIN);
        pgpPath = new JEnvironmentPanel<FileEnvironmentEntry>(FileEnvironmentEntry.class);
        pgpKeyPath = new JEnvironmentPanel<FileEnvironmentEntry>(FileEnvironmentEntry.class);
    }

    @Override
    protected void readChannelState(boolean onInit) {
        super.readChannelState(onInit);
        PGPOutboundConfig config = (PGPOutboundConfig) channel;

        // The stored function is used as the index, so for example 3 selects Encrypt.
        pgpMode.setSelectedIndex(config.getPgpFunction());
        // Each component is initialized with the scenario before a value is selected, so its
        // choices exist when selecting by reference.
        inSerializer.initialize(scenario);
        outDeSerializer.initialize(scenario);
        inSerializer.setConfig(config.getInSerializer());
        outDeSerializer.setConfig(config.getOutDeSerializer());
        // getProgramm returns gpg when no program is stored, so for a new channel the field shows
        // gpg.
        pgpProgramm.setText(config.getProgramm());
        wsUserCredential.initialize(scenario);
        wsUserCredential.selectByReference(config.getUserCredentials());
        pgpPath.initialize(scenario);
        pgpPath.selectByReference(config.getPgpPath());
        // The key directory panel gets an extra localized option label that the executable
        // directory panel lacks. This matches the key ring reference being optional in the
        // channel.
        pgpKeyPath.initialize(scenario, LocalizedStringRepository.get("description.ltuse_default_pgp_pathgt"));
        pgpKeyPath.selectByReference(config.getKeyRingPath());
    }

    @Override
    protected void writeChannelState() throws EpiBaseException {
        super.writeChannelState();
        List<Parameter> response;
        PGPOutboundConfig config = (PGPOutboundConfig) channel;
        config.setPgpFunction(pgpMode.getSelectedIndex());
        config.setInSerializer(inSerializer.getConfig());
        config.setOutDeSerializer(outDeSerializer.getConfig());
        config.setUserCredentials(wsUserCredential.getSelectedReference());
        config.setPgpPath(pgpPath.getSelectedReference());
        // The text is saved as typed. An empty field stores an empty string, not null, so the gpg
        // default in getProgramm does not apply to it.
        config.setProgramm(pgpProgramm.getText());
        config.setKeyRingPath(pgpKeyPath.getSelectedReference());

        ServiceInterfaceUtil interfaceUtil = new ServiceInterfaceUtil(scenario);

        response = new ArrayList<Parameter>();
        // MSG is required and in-out because the channel replaces it with the processed message.
        response.add(new Parameter("MSG", PropertyTypes.MESSAGE, Parameter.UsagePattern.IN_OUT, true, "PGP-Message"));
        // This reads the function value just written, so changing the mode adds or drops the
        // RECEIVER parameter on this save.
        if (config.getPgpFunction() == PGPOutboundConfig.PGP_ENCRYPT || config.getPgpFunction() == PGPOutboundConfig.PGP_SIGN_ENCRYPT) {
            response.add(new Parameter("RECEIVER", PropertyTypes.STRING, Parameter.UsagePattern.INPUT, true,
                    "Receiver of PGP-Message"));
        }
        // The default operation's parameters are rebuilt from this list on every save.
        interfaceUtil.prepareInterface(channel.getDefaultOperation(), response);
    }
}
