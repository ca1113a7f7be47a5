/*
 * Accepts one message per call.
 */
package unnamed;

public interface MessageSink {
    void post(Message message);
}
