/*
 * Lists the kinds of AuthError; only an authorisation failure exists.
 */
package unnamed;

public enum ErrorType {
    AUTHORIZE_FAILURE
}
