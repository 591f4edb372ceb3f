// Stands in for the platform's credential: a named scenario element with optional password data.
package emds.epi.decl.modell.security;

import emds.epi.decl.modell.NamedReference;

public class Credential {

    private final String name;

    private final CredentialType type;

    private final PasswordAuthentication passwordAuthentication;

    public Credential(String name, CredentialType type, PasswordAuthentication passwordAuthentication) {
        this.name = name;
        this.type = type;
        this.passwordAuthentication = passwordAuthentication;
    }

    public String getName() {
        return name;
    }

    public CredentialType getType() {
        return type;
    }

    public PasswordAuthentication getPasswordAuthentication() {
        return passwordAuthentication;
    }

    public NamedReference<Credential> getNamedReference() {
        return new NamedReference<Credential>(name);
    }
}
