// Stands in for the platform's kinds of credentials.
package emds.epi.decl.modell.security;

public enum CredentialType {
    TECHNICAL_LOGIN
}
