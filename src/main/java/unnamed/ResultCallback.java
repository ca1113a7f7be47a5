/*
 * Answers one method call in one of three ways: a value, an error with code, message and details,
 * or not implemented.
 */
package unnamed;

public interface ResultCallback {
    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();
}
