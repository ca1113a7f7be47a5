/*
 * Receives whether a key event was handled.
 */
package unnamed;

public interface KeyEventSink {
    void complete(boolean handled);
}
