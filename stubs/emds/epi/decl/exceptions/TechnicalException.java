// Stands in for the platform's exception for technical failures of a call.
package emds.epi.decl.exceptions;

public class TechnicalException extends EpiBaseException {

    public TechnicalException(String message, boolean logged) {
        this(message, null, logged);
    }

    public TechnicalException(String message, Throwable cause, boolean logged) {
        super(message, cause);
    }
}
