/*
 * Checks a PGP outbound channel configuration by reporting into the result when the name, program,
 * serializer, deserializer, GnuPG directory or keystore user is missing. It then checks the GnuPG
 * directory as a local file reference.
 */
package emds.epi.impl.adapter.pgp;

import emds.epi.decl.modell.Channel;
import emds.epi.decl.modell.ProcessScenarioReader;
import emds.epi.decl.validation.ChannelValidator;
import emds.epi.decl.validation.ValidationResult;
import emds.epi.impl.validation.ValidationHelper;
import emds.util.LocalizedStringRepository;

/**
 * Validator for checking PGP adapter configuration
 * 
 * 
 */
public class PGPOutboundValidator implements ChannelValidator {

    @Override
    public void validateChannel(ProcessScenarioReader scenario, Channel channel, ValidationResult result) {
        PGPOutboundConfig config = (PGPOutboundConfig) channel;

        ValidationHelper.checkNullString(channel, config.getName(), LocalizedStringRepository
                .get("exception.adapter_name_not_specified"), result);
        // getProgramm substitutes gpg for null, so a null program never reaches this check.
        ValidationHelper.checkNullString(channel, config.getProgramm(), "GNU PGP not specified", result);
        ValidationHelper.checkNullObject(channel, config.getInSerializer(), "Serializer not specified", result);
        ValidationHelper.checkNullObject(channel, config.getOutDeSerializer(), "DeSerializer not specified", result);
        ValidationHelper.checkNullObject(channel, config.getPgpPath(), "GNU-PGP-Directory not specified", result);
        // The key ring path is optional and is not checked.
        ValidationHelper.checkNullObject(channel, config.getUserCredentials(), "Keystore user not specified", result);
        ValidationHelper.checkLocalFileReference(scenario, channel, config.getPgpPath(), result);
    }

    @Override
    public boolean needNullReferenceValidation(Channel element) {
        // Returns true for every channel.
        return true;
    }

}
