// Stands in for the platform's security service over the credentials of a scenario.
package emds.epi.decl.server.security;

import emds.epi.decl.modell.NamedReference;
import emds.epi.decl.modell.ProcessScenarioReader;
import emds.epi.decl.modell.security.AuthenticationType;
import emds.epi.decl.modell.security.Credential;

public class SecurityService {

    private final ProcessScenarioReader scenario;

    public SecurityService(ProcessScenarioReader scenario) {
        this.scenario = scenario;
    }

    public Credential lookupCredential(NamedReference<Credential> reference) {
        for (Credential credential : scenario.getElements(Credential.class).values())
            if (credential.getNamedReference().equals(reference))
                return credential;
        return null;
    }

    /** the stand-in has one type of data, PASSWORD */
    public Object getAuthenticationData(AuthenticationType type, NamedReference<Credential> reference) {
        return lookupCredential(reference).getPasswordAuthentication();
    }
}
