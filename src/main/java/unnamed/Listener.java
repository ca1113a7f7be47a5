/*
 * Is told, with the exception, when authorisation fails.
 */
package unnamed;

public interface Listener {
    void onAuthorizeFailed(Exception exception);
}
