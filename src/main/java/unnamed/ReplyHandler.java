/*
 * Receives the engine's reply to a dispatched key event; that reply may be null.
 */
package unnamed;

public interface ReplyHandler {
    void onKeyEventResult(Object reply);
}
