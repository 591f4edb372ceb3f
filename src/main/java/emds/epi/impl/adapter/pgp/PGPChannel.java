/*
 * Runs one GnuPG operation per request for an outbound channel. serveMethod resolves the
 * executable and the optional key directory from the landscape. It wires a message serializer and
 * an AsyncMessageReader to the GnuPG object, takes the passphrase from the security service and
 * dispatches on the configured function. init or reConfigure must supply a PGPOutboundConfig, and
 * start must be called before serveMethod, which otherwise throws. The request counters, start
 * time and last error are shared between serveMethod and getState, and resetAdapterState clears
 * the counters and the last error.
 */
package emds.epi.impl.adapter.pgp;

import emds.epi.decl.exceptions.EpiBaseException;
import emds.epi.decl.exceptions.TechnicalException;
import emds.epi.decl.modell.Channel;
import emds.epi.decl.modell.Reference;
import emds.epi.decl.modell.security.AuthenticationType;
import emds.epi.decl.modell.security.Credential;
import emds.epi.decl.modell.security.PasswordAuthentication;
import emds.epi.decl.server.baseservices.ServiceRegistry;
import emds.epi.decl.server.communicationengine.OutboundChannel;
import emds.epi.decl.server.communicationengine.data.AdapterDetailList;
import emds.epi.decl.server.communicationengine.data.AdapterState;
import emds.epi.decl.server.landscape.ConnectionFactory;
import emds.epi.decl.server.landscape.LandscapeDirectory;
import emds.epi.decl.server.landscape.entries.FileEnvironmentEntry;
import emds.epi.decl.server.message.Message;
import emds.epi.decl.server.security.SecurityService;
import emds.epi.impl.adapter.comon.MessageSerializerFactoryImpl;
import emds.epi.impl.context.RuntimeContext;
import emds.util.LocalizedStringRepository;
import emds.util.process.AsyncMessageReader;
import emds.util.process.GnuPG;

import java.io.File;
import java.util.Date;
import java.util.Map;

import javax.xml.namespace.QName;

public class PGPChannel implements OutboundChannel {

    /**
     * Set by start and cleared by stop. serveMethod rejects calls while it is false, and getState
     * reports details only while it is true.
     */
    private boolean isRunning = false;

    private QName name;

    private PGPOutboundConfig config;

    /**
     * Text of the latest GnuPG or reader failure, shown by getState and cleared by
     * resetAdapterState.
     */
    private String lastError = null;

    private Date startedAt = null;

    private long successfullRequests = 0;

    private long erroneousRequests = 0;

    /**
     * Incremented in serveMethod right after the running check, before any configuration or
     * parameter check.
     */
    private long requests = 0;

    /**
     * Retrieving a file environment configuration
     * 
     * @param path reference to the environment element
     * @return environment element data
     * @throws EpiBaseException on errors
     */
    private FileEnvironmentEntry getFilePath(Reference<FileEnvironmentEntry> path) throws EpiBaseException {
        // Looks up the landscape directory service and asks it for the connection factory bound to
        // the reference. The factory's entry carries the file system path.
        LandscapeDirectory landscape = (LandscapeDirectory) ServiceRegistry.getServiceInstance("LandscapeDirectory",
                LandscapeDirectory.class);
        ConnectionFactory<FileEnvironmentEntry> connectionFactory = landscape.getConnectionFactory(path,
                ConnectionFactory.class);
        return connectionFactory.getEntry();
    }

    public Map<String, Object> serveMethod(Map<String, Object> props, boolean optimizeForMassData) throws EpiBaseException {
        boolean success = false;
        AsyncMessageReader reader = null;
        Message msg = null;

        GnuPG pgp = null;
        if (!isRunning)
            throw new TechnicalException(LocalizedStringRepository.get("exception.adapter_is_currently_not_running"), false);
        requests++;
        pgp = new GnuPG();

        // The executable is the configured program name resolved inside the directory entry. For
        // example, directory /opt/gnupg/bin with program gpg gives /opt/gnupg/bin/gpg.
        FileEnvironmentEntry entry = getFilePath(config.getPgpPath());
        pgp.setGnuPGCommand(new File(entry.getFilepath(), config.getProgramm()).getAbsolutePath());
        // Without a key ring reference, setKeyStoreHome is never called on the GnuPG object.
        if (config.getKeyRingPath() != null) {
            FileEnvironmentEntry keyRing = getFilePath(config.getKeyRingPath());
            pgp.setKeyStoreHome(new File(keyRing.getFilepath()).getAbsolutePath());
        }

        // The reader uses the scenario's out-deserializer and receives optimizeForMassData
        // unchanged. Its result becomes the MSG value returned to the caller.
        reader = new AsyncMessageReader(RuntimeContext.obtainContext().getQualityOfService(), MessageSerializerFactoryImpl
                .getInstance().createMessageDeSerializer(config.getProcessScenarioID(), config.getOutDeSerializer()),
                optimizeForMassData);
        pgp.setMessageReader(reader);
        // The writer is built from the in-serializer configuration of the same process scenario as
        // the reader.
        pgp.setMessageWriter(MessageSerializerFactoryImpl.getInstance().createMessageSerializer(config.getProcessScenarioID(),
                config.getInSerializer()));

        SecurityService security = (SecurityService) ServiceRegistry.getServiceInstance("SecurityService",
                SecurityService.class);
        // The configured credential names the keystore user. Its password authentication data
        // supplies the passphrase for signing and decrypting.
        Credential credential = security.lookupCredential(config.getUserCredentials());
        PasswordAuthentication passwordData = (PasswordAuthentication) security.getAuthenticationData(AuthenticationType.PASSWORD,
                credential.getNamedReference());

        String userPassword = null;
        String keyId = null;

        // This check runs before the request parameters are read, so a missing password fails the
        // call even in plain encrypt mode, which never passes the password to GnuPG.
        if (passwordData == null) {
            erroneousRequests++;
            throw new TechnicalException(LocalizedStringRepository.get("exception.password_authentication_not_configured"), true);
        }
        userPassword = passwordData.getPassword();

        // if a receiver key is required, read it from the parameters
        if (config.getPgpFunction() == PGPOutboundConfig.PGP_ENCRYPT || config.getPgpFunction() == PGPOutboundConfig.PGP_SIGN_ENCRYPT) {
            // Only the two encrypting modes need RECEIVER. Its value is cast to String and passed
            // to GnuPG as the key id.
            if (!props.containsKey("RECEIVER")) {
                erroneousRequests++;
                throw new TechnicalException(LocalizedStringRepository.get("exception.parameter_[receiver]_not_set"), false);
            }
            keyId = (String) props.get("RECEIVER");
        }

        // Unlike the other failure paths, this one leaves erroneousRequests unchanged.
        if (!props.containsKey("MSG"))
            throw new TechnicalException(LocalizedStringRepository.get("exception.parameter_message_not_supplied"), true);
        msg = (Message) props.get("MSG");

        // A function value outside the five constants matches no case and leaves success false, so
        // it is reported as a GnuPG error.
        switch (config.getPgpFunction()) {
            case PGPOutboundConfig.PGP_CLEAR_SIGN:
                success = pgp.clearSign(msg, userPassword);
                break;
            case PGPOutboundConfig.PGP_DECRYPT:
                success = pgp.decrypt(msg, userPassword);
                break;
            case PGPOutboundConfig.PGP_ENCRYPT:
                success = pgp.encrypt(msg, keyId);
                break;
            case PGPOutboundConfig.PGP_SIGN:
                success = pgp.sign(msg, userPassword);
                break;
            case PGPOutboundConfig.PGP_SIGN_ENCRYPT:
                success = pgp.signAndEncrypt(msg, keyId, userPassword);
                break;
        }

        if (!success) {
            erroneousRequests++;
            lastError = "Error in call to gnu pgp " + pgp.getErrorString();
            throw new TechnicalException(LocalizedStringRepository.get("exception.error_in_call_to_gnu_pgp_{0}",
                    new Object[] { pgp.getErrorString() }), true);
        }

        // Reader errors are checked only after GnuPG itself reported success.
        if (reader.hasError()) {
            erroneousRequests++;
            lastError = "Error in call to gnu pgp " + reader.getLastError().getLocalizedMessage();
            throw new TechnicalException(LocalizedStringRepository.get("exception.error_in_call_to_gnu_pgp"), reader.getLastError(),
                    true);
        }

        successfullRequests++;
        // The caller's map is reused as the response, with MSG replaced by the reader's result.
        props.put("MSG", reader.getResult());
        return props;
    }

    @Override
    public boolean supportsGlobalTransaction() {
        return true;
    }

    @Override
    public QName getName() {
        return name;
    }

    @Override
    public AdapterState getState() {
        AdapterState adapterState = new AdapterState();
        AdapterDetailList details = new AdapterDetailList();

        // The state is 1 while running and 0 otherwise. A stopped adapter returns an empty detail
        // list and no last error.
        adapterState.setAdapterState(isRunning ? 1 : 0);
        if (isRunning) {
            details.addAdapterDetail("Info", "Mode", "started");
            details.addAdapterDetail("Info", "Starttime", startedAt);
            details.addAdapterDetail("Info", "Number of Requests", requests);
            details.addAdapterDetail("Info", "Successfull requests", successfullRequests);
            details.addAdapterDetail("Info", "Erroneous  requests", erroneousRequests);

            if (lastError != null)
                adapterState.setLastError(lastError);
        }
        adapterState.setDetailInfo(details.getData());
        return adapterState;
    }

    @Override
    public void init(Channel config) throws EpiBaseException {
        // The cast fails for any other Channel type. The new configuration is read on the next
        // serveMethod call.
        this.config = (PGPOutboundConfig) config;
    }

    @Override
    public void reConfigure(Channel config) throws EpiBaseException {
        // Same as init. The counters, running flag and start time are kept.
        init(config);
    }

    @Override
    public void resetAdapterState() {
        // Only the statistics are cleared. The running flag and startedAt stay as set by the last
        // start.
        lastError = null;
        successfullRequests = 0;
        erroneousRequests = 0;
        requests = 0;
    }

    @Override
    public void setName(QName name) {
        this.name = name;
    }

    @Override
    public void start() throws EpiBaseException {
        isRunning = true;
        startedAt = new Date();
    }

    @Override
    public void stop() throws EpiBaseException {
        // startedAt and the counters are left untouched. The next start overwrites startedAt.
        isRunning = false;
    }

}
