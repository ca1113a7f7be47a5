/*
 * Gives channel handlers access to the messenger they are registered on.
 */
package unnamed;

public final class ChannelHost {
    public final EngineMessenger messenger;

    public ChannelHost(EngineMessenger messenger) {
        this.messenger = messenger;
    }
}
