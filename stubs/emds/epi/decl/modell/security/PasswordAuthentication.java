// Stands in for the platform's password data of a credential.
package emds.epi.decl.modell.security;

public class PasswordAuthentication {

    private final String password;

    public PasswordAuthentication(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }
}
