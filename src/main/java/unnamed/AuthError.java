/*
 * Carries an authorisation failure: its kind, a message and the underlying cause.
 */
package unnamed;

public final class AuthError {
    public final ErrorType type;
    public final String message;
    public final Throwable cause;

    public AuthError(ErrorType type, String message, Throwable cause) {
        this.type = type;
        this.message = message;
        this.cause = cause;
    }
}
