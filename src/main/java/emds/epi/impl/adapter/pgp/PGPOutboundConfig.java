package emds.epi.impl.adapter.pgp;

import emds.epi.decl.exceptions.EpiBaseException;
import emds.epi.decl.modell.Channel;
import emds.epi.decl.modell.MessageSerializationConfig;
import emds.epi.decl.modell.NamedReference;
import emds.epi.decl.modell.ProcessScenario;
import emds.epi.decl.modell.ProcessScenarioReader;
import emds.epi.decl.modell.Reference;
import emds.epi.decl.modell.ServiceExchangePattern;
import emds.epi.decl.modell.security.Credential;
import emds.epi.decl.server.landscape.entries.FileEnvironmentEntry;
import emds.epi.impl.modell.AliasResolver;
import emds.util.ServiceInterfaceUtil;

import java.util.List;

/**
 * data container storing the configuration of a pgp outbound channel
 * 
 */
public class PGPOutboundConfig extends Channel {

    // supplied functions
    final static int PGP_SIGN = 0;

    /**
     * These values are the indexes of the mode combo box in PGPOutboundGUI. Their order must match
     * that list, which goes Sign, ClearSign, Sign & Encrypt, Encrypt, Decrypt for 0 to 4.
     */
    final static int PGP_CLEAR_SIGN = 1;

    final static int PGP_SIGN_ENCRYPT = 2;

    final static int PGP_ENCRYPT = 3;

    final static int PGP_DECRYPT = 4;

    // coniguration data
    private Reference<FileEnvironmentEntry> pgpPath;

    private Reference<FileEnvironmentEntry> keyRingPath;

    private MessageSerializationConfig inSerializer;

    private MessageSerializationConfig outDeSerializer;

    private int pgpFunction;

    private NamedReference<Credential> userCredentials;

    private String programm;

    /**
     * creates a new configuration object
     * 
     * @param processScenarioID scenario to which this element belongs
     * @param ID identifier to be used inside scenario
     */
    public PGPOutboundConfig(String processScenarioID, long ID) {
        super(processScenarioID, ID);
    }

    @Override
    public void onCreation(ProcessScenario scenario) throws EpiBaseException {
        ServiceInterfaceUtil interfaceUtil = new ServiceInterfaceUtil(scenario);
        interfaceUtil.createDefaultServiceInterface(this, ServiceExchangePattern.REQUEST_RESPONSE, "DEFAULT_INTERFACE", true, null);
    }

    @Override
    public boolean supportsCopy() {
        return true;
    }

    @Override
    public void copyState(ProcessScenario scenario, Channel target) throws EpiBaseException {
        // Fails with a ClassCastException when the target is not a PGP configuration.
        PGPOutboundConfig targetConfig = (PGPOutboundConfig) target;
        super.copyState(scenario, targetConfig);

        // File and credential references are shared with the source. The serializer configurations
        // are cloned, so the copy can change them on its own.
        targetConfig.pgpPath = this.pgpPath;
        targetConfig.keyRingPath = this.keyRingPath;
        // A null serializer here leaves whatever the target already held.
        if (this.inSerializer != null)
            targetConfig.inSerializer = this.inSerializer.clone();
        if (this.outDeSerializer != null)
            targetConfig.outDeSerializer = this.outDeSerializer.clone();
        targetConfig.pgpFunction = this.pgpFunction;
        targetConfig.userCredentials = this.userCredentials;
        targetConfig.programm = this.programm;
    }

    /**
     * @return the directory holding the given pgp-executable
     */
    public Reference<FileEnvironmentEntry> getPgpPath() {
        return pgpPath;
    }

    /**
     * sets a new directory for gnu pgp
     * @param pgpPath referenced file system entry
     */
    public void setPgpPath(Reference<FileEnvironmentEntry> pgpPath) {
        this.pgpPath = pgpPath;
    }

    /**
     * @return serialization configuration
     */
    public MessageSerializationConfig getInSerializer() {
        return inSerializer;
    }

    /**
     * sets the serialization configuration
     * 
     * @param inSerializer serialization configuration 
     */
    public void setInSerializer(MessageSerializationConfig inSerializer) {
        this.inSerializer = inSerializer;
    }

    /**
     * @return gets the deserialization configuration
     */
    public MessageSerializationConfig getOutDeSerializer() {
        return outDeSerializer;
    }

    /**
     * sets the deserialization configuration
     * 
     * @param outDeSerializer
     */
    public void setOutDeSerializer(MessageSerializationConfig outDeSerializer) {
        this.outDeSerializer = outDeSerializer;
    }

    /**
     * @return function applied to each messaage
     */
    public int getPgpFunction() {
        return pgpFunction;
    }

    /**
     * sets the configuration for gunpg function
     * 
     * @param pgpFunction
     */
    public void setPgpFunction(int pgpFunction) {
        this.pgpFunction = pgpFunction;
    }

    /**
     * @return credential holding kestore user information
     */
    public NamedReference<Credential> getUserCredentials() {
        return userCredentials;
    }

    /**
     * sets the credential for encryptinso
     * 
     * @param userCredentials credential holding keystore entry
     */
    public void setUserCredentials(NamedReference<Credential> userCredentials) {
        this.userCredentials = userCredentials;
    }

    /**
     * @return the programm to start
     */
    public String getProgramm() {
        // Never returns null. An unset program falls back to "gpg", while an empty string set from
        // the editor is returned as it is.
        if (programm == null)
            return "gpg";
        return programm;
    }

    /**
     * sets the gnu pgp executable
     * @param programm name of the executable
     */
    public void setProgramm(String programm) {
        this.programm = programm;
    }

    /**
     * @return optional key ring
     */
    public Reference<FileEnvironmentEntry> getKeyRingPath() {
        return keyRingPath;
    }

    /**
     * sets the path to the keystore
     * 
     * @param keyRingPath file path for keystore
     */
    public void setKeyRingPath(Reference<FileEnvironmentEntry> keyRingPath) {
        this.keyRingPath = keyRingPath;
    }

    @Override
    public void getReferenceElements(ProcessScenarioReader scenario, List<Reference<?>> referenceList) {
        super.getReferenceElements(scenario, referenceList);
        // Only references that are set are listed, because the key ring path in particular is
        // optional.
        if (pgpPath != null)
            referenceList.add(pgpPath);
        if (keyRingPath != null)
            referenceList.add(keyRingPath);
        // Called even when userCredentials is null; what happens then is left to AliasResolver.
        AliasResolver.resolveAlias(scenario, Credential.class, userCredentials, referenceList);
        if (inSerializer != null)
            inSerializer.getReferenceElements(scenario, referenceList);
        if (outDeSerializer != null)
            outDeSerializer.getReferenceElements(scenario, referenceList);
    }

    @Override
    public void getNamedReferences(ProcessScenarioReader scenario, List<NamedReference<?>> referenceList) {
        // Lists only the credential reference. The file paths are reported through
        // getReferenceElements.
        if (userCredentials != null)
            referenceList.add(userCredentials);
    }
}
