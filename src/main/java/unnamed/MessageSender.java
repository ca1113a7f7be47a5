/*
 * Holds the StateListener that messages are meant for.
 */
package unnamed;

public final class MessageSender {
    public final StateListener target;

    public MessageSender(StateListener target) {
        this.target = target;
    }
}
