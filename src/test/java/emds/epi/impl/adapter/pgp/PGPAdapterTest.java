/*
 * Tests PGPChannel against a real gpg. The class creates one GnuPG home in a temporary folder
 * holding a single generated key, and each test builds its channel on that home through
 * PGPExample.createChannel. Signed and encrypted results are checked by running gpg on them, and
 * the input for decryption is made by gpg, so gpg and gpgconf must be on the path. Further tests
 * cover the state counters, refused calls, the editor's round trip, validator messages, copying
 * and reference listing.
 */
package emds.epi.impl.adapter.pgp;

import static emds.epi.impl.adapter.pgp.PGPOutboundConfig.*;
import static org.junit.Assert.*;

import emds.epi.decl.exceptions.EpiBaseException;
import emds.epi.decl.modell.*;
import emds.epi.decl.modell.security.*;
import emds.epi.decl.server.baseservices.ServiceRegistry;
import emds.epi.decl.server.communicationengine.data.AdapterState;
import emds.epi.decl.server.landscape.entries.FileEnvironmentEntry;
import emds.epi.decl.server.message.Message;
import emds.epi.decl.server.security.SecurityService;
import emds.epi.decl.validation.ValidationResult;
import emds.epi.impl.adapter.comon.MessageSerializerFactoryImpl;
import emds.util.swing.JStringComboBox;

import java.awt.Component;
import java.lang.ProcessBuilder.Redirect;
import java.util.*;

import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class PGPAdapterTest {

    /**
     * As a class rule, the folder exists before createKeyRing runs and is deleted only after
     * endAgent.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    /**
     * The GnuPG home shared by every test; it is set once in createKeyRing.
     */
    private static String keys;

    /**
     * JUnit makes a new instance for each test, so each test starts with an empty scenario whose
     * element ids begin at 1.
     */
    private final ProcessScenario scenario = new ProcessScenario();

    private final byte[] text = "hello\n".getBytes();

    @BeforeClass
    public static void createKeyRing() throws Exception {
        keys = folder.newFolder().getPath();
        // Makes a key that never expires under this user id, protected by the same passphrase that
        // the gpg helper and createChannel pass on; batch mode with loopback pinentry keeps gpg
        // from prompting.
        gpg(null, "--quick-gen-key", "Test <test@example.org>", "future-default", "default", "never");
    }

    @AfterClass
    public static void endAgent() throws Exception {
        // gpg starts an agent for this home; killing it stops the agent from running on after the
        // folder is removed.
        new ProcessBuilder("gpgconf", "--homedir", keys, "--kill", "gpg-agent").start().waitFor();
    }

    /**
     * Puts the shared home, batch mode and loopback passphrase ahead of args, feeds input to gpg
     * and returns its standard output.
     */
    private static byte[] gpg(byte[] input, String... args) throws Exception {
        List<String> command = new ArrayList<String>(Arrays.asList("gpg", "--homedir", keys, "--batch", "--pinentry-mode",
                "loopback", "--passphrase", "secret"));
        command.addAll(Arrays.asList(args));
        // gpg's diagnostics go to the test's own error stream, so only its output is read back.
        Process process = new ProcessBuilder(command).redirectError(Redirect.INHERIT).start();
        if (input != null)
            process.getOutputStream().write(input);
        // Closing standard input, also when input is null, lets gpg see the end of its input;
        // otherwise reading its output would wait forever.
        process.getOutputStream().close();
        // The output is read to its end before waitFor, so gpg is not left blocked on a full pipe.
        byte[] output = MessageSerializerFactoryImpl.getInstance().createMessageDeSerializer(null, null)
                .deserialize(process.getInputStream()).getBody();
        // A nonzero exit fails the calling test; this is what checks the signature in clearSigns.
        assertEquals(0, process.waitFor());
        return output;
    }

    private PGPOutboundConfig config(int function) throws Exception {
        // Each call adds the gpg directory, the key home and the credential to this test's
        // scenario, as ids 1 to 3 on the first call.
        return PGPExample.createChannel(scenario, function, "/usr/bin", keys, "secret");
    }

    private PGPChannel channel(int function) throws Exception {
        PGPChannel channel = new PGPChannel();
        channel.init(config(function));
        channel.start();
        return channel;
    }

    /**
     * A null message or receiver leaves its key out, which is how the refusal tests provoke
     * missing parameters.
     */
    private byte[] serve(PGPChannel channel, String receiver, byte[] message) throws EpiBaseException {
        Map<String, Object> props = new HashMap<String, Object>();
        if (message != null)
            props.put("MSG", new Message(message));
        if (receiver != null)
            props.put("RECEIVER", receiver);
        return ((Message) channel.serveMethod(props, false).get("MSG")).getBody();
    }

    /**
     * fail() throws an AssertionError, which this catch lets through, so a call that succeeds
     * fails the test; only the start of the message is compared.
     */
    private void fails(PGPChannel channel, String receiver, byte[] message, String error) {
        try {
            serve(channel, receiver, message);
            fail();
        } catch (EpiBaseException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith(error));
        }
    }

    @Test
    public void signs() throws Exception {
        byte[] signed = serve(channel(PGP_SIGN), null, text);
        // A signature packet shows the message was signed, and gpg --decrypt on a signed-only
        // message yields its payload, which must equal the input.
        assertTrue(new String(gpg(signed, "--list-packets")).contains(":signature packet:"));
        assertArrayEquals(text, gpg(signed, "--decrypt"));
    }

    @Test
    public void clearSigns() throws Exception {
        byte[] signed = serve(channel(PGP_CLEAR_SIGN), null, text);
        assertTrue(new String(signed).startsWith("-----BEGIN PGP SIGNED MESSAGE-----"));
        gpg(signed, "--verify");
    }

    @Test
    public void signsAndEncrypts() throws Exception {
        byte[] result = serve(channel(PGP_SIGN_ENCRYPT), "test@example.org", text);
        String packets = new String(gpg(result, "--list-packets"));
        // Together with the checks in encrypts, these packet checks tell sign-and-encrypt apart
        // from encryption alone.
        assertTrue(packets.contains(":pubkey enc packet:") && packets.contains(":signature packet:"));
        assertArrayEquals(text, gpg(result, "--decrypt"));
    }

    @Test
    public void encrypts() throws Exception {
        byte[] result = serve(channel(PGP_ENCRYPT), "test@example.org", text);
        String packets = new String(gpg(result, "--list-packets"));
        assertTrue(packets.contains(":pubkey enc packet:") && !packets.contains(":signature packet:"));
        assertArrayEquals(text, gpg(result, "--decrypt"));
    }

    @Test
    public void decrypts() throws Exception {
        // Encrypted by gpg to the test key, so the channel must decrypt it with the key home and
        // the credential's passphrase.
        byte[] encrypted = gpg(text, "--encrypt", "--recipient", "test@example.org");
        assertArrayEquals(text, serve(channel(PGP_DECRYPT), null, encrypted));
    }

    @Test
    public void reportsStateAndCounters() throws Exception {
        PGPChannel channel = channel(PGP_ENCRYPT);
        serve(channel, "test@example.org", text);
        // gpg fails for a recipient without a key, which gives one successful and one erroneous
        // request.
        fails(channel, "nobody@example.org", text, "Error in call to GNU PGP: gpg: ");
        AdapterState state = channel.getState();
        // The state is 1 while the channel runs and 0 after stop.
        assertEquals(1, state.getAdapterState());
        assertTrue(state.getDetailInfo().get("Starttime") instanceof Date);
        // The counters are Long values: 2 requests, 1 successful, 1 erroneous. The last key
        // contains two spaces, and the keys must match exactly.
        assertEquals(Arrays.asList(2L, 1L, 1L), Arrays.asList(state.getDetailInfo().get("Number of Requests"),
                state.getDetailInfo().get("Successfull requests"), state.getDetailInfo().get("Erroneous  requests")));
        // The last error is expected in other wording than the exception message: lower case, with
        // no colon after the program name.
        assertTrue(state.getLastError().startsWith("Error in call to gnu pgp gpg: "));
        channel.stop();
        assertEquals(0, channel.getState().getAdapterState());
        // A stopped channel reports no details at all.
        assertTrue(channel.getState().getDetailInfo().isEmpty());
        // Restarting keeps the counters, so the request count is still 2.
        channel.start();
        assertEquals(2L, channel.getState().getDetailInfo().get("Number of Requests"));
        // Resetting zeroes the counters and clears the last error.
        channel.resetAdapterState();
        assertEquals(0L, channel.getState().getDetailInfo().get("Number of Requests"));
        assertNull(channel.getState().getLastError());
    }

    @Test
    public void refusesCallsItCannotServe() throws Exception {
        PGPChannel channel = channel(PGP_ENCRYPT);
        // Each missing parameter is refused with its own message.
        fails(channel, null, text, "Parameter RECEIVER is not set");
        fails(channel, "test@example.org", null, "Parameter MSG is not supplied");
        channel.stop();
        fails(channel, "test@example.org", text, "The adapter is currently not running");
        // A credential without password data, under the name the config refers to. Registering a
        // new SecurityService over it replaces the one createChannel set up, and the restarted
        // channel must report the gap on the next call.
        ProcessScenario noPassword = new ProcessScenario();
        noPassword.addElement(new Credential("keystore-user", CredentialType.TECHNICAL_LOGIN, null));
        ServiceRegistry.registerService("SecurityService", new SecurityService(noPassword));
        channel.start();
        fails(channel, "test@example.org", text, "No password authentication is configured");
    }

    @Test
    public void createsDefaultInterface() throws Exception {
        PGPOutboundConfig config = config(PGP_SIGN);
        assertEquals("DEFAULT_INTERFACE", config.getDefaultOperation().getName());
        assertEquals(ServiceExchangePattern.REQUEST_RESPONSE, config.getDefaultOperation().getPattern());
    }

    /**
     * The plain fields compared by the copy and editor tests; the serializer configs are left out
     * here and checked by identity instead.
     */
    private static List<Object> state(PGPOutboundConfig config) {
        return Arrays.asList(config.getName(), config.getPgpPath(), config.getKeyRingPath(), config.getUserCredentials(),
                config.getPgpFunction(), config.getProgramm());
    }

    @Test
    public void editorShowsAndWritesBackTheChannel() throws Exception {
        PGPOutboundConfig config = config(PGP_SIGN_ENCRYPT);
        // A non-default program value, so the round trip shows that the editor carries it.
        config.setProgramm("gpg2");
        List<Object> stored = state(config);
        MessageSerializationConfig in = config.getInSerializer(), out = config.getOutDeSerializer();
        PGPOutboundGUI editor = new PGPOutboundGUI();
        editor.open(scenario, config);
        // Overwrites config with a blank channel's state, so whatever writeChannelState sets
        // afterwards must come from the form and not from leftover values.
        new PGPOutboundConfig("s", 2).copyState(scenario, config);
        // Set to null so the asserts below show that the editor restores the objects config held
        // when it was opened.
        config.setInSerializer(null);
        config.setOutDeSerializer(null);
        editor.writeChannelState();
        assertEquals(stored, state(config));
        assertSame(in, config.getInSerializer());
        assertSame(out, config.getOutDeSerializer());
        assertEquals("RECEIVER", config.getDefaultOperation().getParameters().get(1).getName());
        // Selects clear-sign in the form's combo box; its index equals the function number.
        for (Component component : editor.getComponents())
            if (component instanceof JStringComboBox)
                ((JStringComboBox) component).setSelectedIndex(PGP_CLEAR_SIGN);
        // Clear-signing needs no receiver, so only MSG is left.
        editor.writeChannelState();
        assertEquals("MSG", config.getDefaultOperation().getParameters().get(0).getName());
        assertEquals(1, config.getDefaultOperation().getParameters().size());
    }

    @Test
    public void validatorReportsWhatIsMissing() throws Exception {
        ValidationResult result = new ValidationResult();
        // A new config with nothing set yields these five messages, in this order.
        new PGPOutboundValidator().validateChannel(scenario, new PGPOutboundConfig("s", 1), result);
        assertEquals(Arrays.asList("Adapter name not specified", "Serializer not specified", "DeSerializer not specified",
                "GNU-PGP-Directory not specified", "Keystore user not specified"), result.getMessages());
        result = new ValidationResult();
        PGPOutboundConfig config = config(PGP_SIGN);
        // the scenario's third element is the credential
        config.setPgpPath(new Reference<FileEnvironmentEntry>(3));
        // Element 3 exists but is a Credential, so the check fails on its type; since this is the
        // only message, everything else in config(PGP_SIGN) passes.
        new PGPOutboundValidator().validateChannel(scenario, config, result);
        assertEquals(Arrays.asList("Element 3 is no local file entry"), result.getMessages());
    }

    @Test
    public void copiesTheChannel() throws Exception {
        PGPOutboundConfig source = config(PGP_DECRYPT);
        PGPOutboundConfig copy = new PGPOutboundConfig("s", 2);
        // The target's own in-serializer, which is kept because the source has none.
        MessageSerializationConfig own = new MessageSerializationConfig();
        copy.setInSerializer(own);
        source.setInSerializer(null);
        source.copyState(scenario, copy);
        assertEquals(state(source), state(copy));
        assertSame(own, copy.getInSerializer());
        // The out-deserializer is copied as a new object of the same class, not shared.
        assertTrue(copy.getOutDeSerializer() instanceof MessageSerializationConfig);
        assertNotSame(source.getOutDeSerializer(), copy.getOutDeSerializer());
    }

    @Test
    public void listsTheReferencesThatAreSet() throws Exception {
        PGPOutboundConfig config = config(PGP_SIGN);
        // A null key ring path is left out of the list, so the list holds only the gpg directory
        // and element 3.
        config.setKeyRingPath(null);
        List<Reference<?>> references = new ArrayList<Reference<?>>();
        List<NamedReference<?>> named = new ArrayList<NamedReference<?>>();
        config.getReferenceElements(scenario, references);
        config.getNamedReferences(scenario, named);
        // Element 3 is the credential, listed here by id as well as by name in the named list.
        assertEquals(Arrays.asList(config.getPgpPath(), new Reference<Credential>(3)), references);
        assertEquals(Arrays.asList(config.getUserCredentials()), named);
    }
}
