/*
 * Holds, untyped, the host object that a channel handler is built with.
 */
package unnamed;

public final class ChannelContext {
    public final Object host;

    public ChannelContext(Object host) {
        this.host = host;
    }
}
