/*
 * Bundles the player, period, message sender and state listener that a PlaybackPositionPoller is
 * built from; each is an untyped field set once.
 */
package unnamed;

public final class PlayerHolder {
    public final Object player;
    public final Object period;
    public final Object messageSender;
    public final Object stateListener;

    public PlayerHolder(Object player, Object period, Object messageSender, Object stateListener) {
        this.player = player;
        this.period = period;
        this.messageSender = messageSender;
        this.stateListener = stateListener;
    }
}
