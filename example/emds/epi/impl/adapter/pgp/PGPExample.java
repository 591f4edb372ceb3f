/*
 * Runs one message from standard input through a PGP channel and writes the channel's result body
 * to standard output. The first argument names the function, and the next three give the gpg
 * directory, the key directory and the key passphrase; an optional fifth gives the receiver.
 * createChannel puts the directories and a passphrase credential into a scenario, registers the
 * landscape and security services over that scenario, and configures the channel. main then lets a
 * user edit the channel when a display exists, validates it, starts it, serves the message,
 * reports the adapter state on standard error and stops it. The exit code is 1 on validation
 * messages or a TechnicalException, and 0 otherwise.
 */
package emds.epi.impl.adapter.pgp;

import emds.epi.decl.exceptions.EpiBaseException;
import emds.epi.decl.exceptions.TechnicalException;
import emds.epi.decl.modell.MessageSerializationConfig;
import emds.epi.decl.modell.NamedReference;
import emds.epi.decl.modell.ProcessScenario;
import emds.epi.decl.modell.security.Credential;
import emds.epi.decl.modell.security.CredentialType;
import emds.epi.decl.modell.security.PasswordAuthentication;
import emds.epi.decl.server.baseservices.ServiceRegistry;
import emds.epi.decl.server.communicationengine.data.AdapterState;
import emds.epi.decl.server.landscape.LandscapeDirectory;
import emds.epi.decl.server.landscape.entries.FileEnvironmentEntry;
import emds.epi.decl.server.message.Message;
import emds.epi.decl.server.security.SecurityService;
import emds.epi.decl.validation.ValidationResult;
import emds.epi.impl.adapter.comon.MessageSerializerFactoryImpl;

import java.awt.GraphicsEnvironment;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JOptionPane;

/**
 * The start: does the platform's part for one message on standard input, see README.
 */
public class PGPExample {

    public static void main(String[] args) throws Exception {
        ProcessScenario scenario = new ProcessScenario();
        // The function number is the name's position in this list, so sign gives 0 and decrypt
        // gives 4; a name not in the list gives -1, which is passed on as it is. With fewer than
        // four arguments, an ArrayIndexOutOfBoundsException ends the run.
        int function = Arrays.asList(PGPOutboundGUI.PGP_SIGN, PGPOutboundGUI.PGP_CLEAR_SIGN, PGPOutboundGUI.PGP_SIGN_ENCRYPT,
                PGPOutboundGUI.PGP_ENCRYPT, PGPOutboundGUI.PGP_DECRYPT).indexOf(args[0]);
        PGPOutboundConfig config = createChannel(scenario, function, args[1], args[2], args[3]);

        // JOptionPane throws HeadlessException when there is no display, so the editor is shown
        // only when one exists; headless runs use the configuration exactly as built.
        if (!GraphicsEnvironment.isHeadless()) {
            PGPOutboundGUI editor = new PGPOutboundGUI();
            editor.open(scenario, config);
            // Only OK copies the form's values back into config; Cancel or closing the dialog
            // keeps what createChannel set.
            if (JOptionPane.showConfirmDialog(null, editor, "PGP outbound channel", JOptionPane.OK_CANCEL_OPTION,
                    JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION)
                editor.writeChannelState();
        }

        // Each failed check is printed to standard error, and any message ends the run with exit
        // code 1 before the channel is started.
        ValidationResult validation = new ValidationResult();
        new PGPOutboundValidator().validateChannel(scenario, config, validation);
        for (String message : validation.getMessages())
            System.err.println(message);
        if (!validation.getMessages().isEmpty())
            System.exit(1);

        PGPChannel channel = new PGPChannel();
        channel.init(config);
        channel.start();
        Map<String, Object> props = new HashMap<String, Object>();
        // All of standard input, up to its end, becomes the message under the key MSG.
        props.put("MSG", MessageSerializerFactoryImpl.getInstance().createMessageDeSerializer(null, null).deserialize(System.in));
        // Without a fifth argument no RECEIVER is set; the tests show that the encrypt function
        // then refuses the call with "Parameter RECEIVER is not set".
        if (args.length > 4)
            props.put("RECEIVER", args[4]);
        int exitCode = 0;
        try {
            // Only the body of the returned MSG is written, so standard output holds nothing but
            // the result. A TechnicalException is caught here, while other EpiBaseExceptions leave
            // main with no state report and no stop.
            System.out.write(((Message) channel.serveMethod(props, false).get("MSG")).getBody());
            System.out.flush();
        } catch (TechnicalException e) {
            System.err.println(e.getMessage());
            exitCode = 1;
        }
        // The state is printed after success and failure alike, on standard error so it never
        // mixes with the result.
        AdapterState state = channel.getState();
        System.err.println("State " + state.getAdapterState() + " " + state.getDetailInfo() + ", last error: " + state.getLastError());
        channel.stop();
        System.exit(exitCode);
    }

    /**
     * Builds the scenario's elements, the services over them and the channel, as the platform does.
     */
    static PGPOutboundConfig createChannel(ProcessScenario scenario, int function, String gpgDirectory, String keyDirectory,
            String passphrase) throws EpiBaseException {
        PGPOutboundConfig config = new PGPOutboundConfig("example", 1);
        // addElement hands out ids in order of addition, so the gpg directory gets 1, the key
        // directory 2 and the credential 3; the tests rely on the credential being element 3.
        config.setPgpPath(scenario.addElement(new FileEnvironmentEntry(gpgDirectory)));
        config.setKeyRingPath(scenario.addElement(new FileEnvironmentEntry(keyDirectory)));
        // The credential is later found by this name, which must match the NamedReference set
        // below.
        scenario.addElement(new Credential("keystore-user", CredentialType.TECHNICAL_LOGIN, new PasswordAuthentication(passphrase)));
        // The registry is static and keyed by name, so each call replaces the services of earlier
        // calls and binds them to this scenario.
        ServiceRegistry.registerService("LandscapeDirectory", new LandscapeDirectory(scenario));
        ServiceRegistry.registerService("SecurityService", new SecurityService(scenario));

        // onCreation runs before the setters below, so their values are the ones that stay; the
        // tests show that this leaves a request-response operation named DEFAULT_INTERFACE.
        config.onCreation(scenario);
        config.setName("pgp");
        config.setPgpFunction(function);
        config.setUserCredentials(new NamedReference<Credential>("keystore-user"));
        // The validator reports a missing config as "Serializer not specified" or "DeSerializer
        // not specified".
        config.setInSerializer(new MessageSerializationConfig());
        config.setOutDeSerializer(new MessageSerializationConfig());
        return config;
    }
}
