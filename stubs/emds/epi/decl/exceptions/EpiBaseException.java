// Stands in for the platform's base of all checked exceptions.
package emds.epi.decl.exceptions;

public class EpiBaseException extends Exception {

    public EpiBaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
