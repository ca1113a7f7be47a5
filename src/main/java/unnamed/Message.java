/*
 * Marks the objects posted to a MessageSink; it declares no members.
 */
package unnamed;

public interface Message {
}
