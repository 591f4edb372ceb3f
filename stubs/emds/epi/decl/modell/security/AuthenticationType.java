// Stands in for the platform's kinds of authentication data.
package emds.epi.decl.modell.security;

public enum AuthenticationType {
    PASSWORD
}
