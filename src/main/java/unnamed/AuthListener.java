/*
 * Receives authorisation errors; HandlerUtils.notifyError forwards them to it.
 */
package unnamed;

public interface AuthListener {
    void onError(AuthError error);
}
