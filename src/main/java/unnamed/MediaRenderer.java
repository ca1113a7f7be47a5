/*
 * Tracks the item on show and the speed it is shown at. Each refresh copies the speed from the
 * config's playback state at that moment.
 */
package unnamed;

public final class MediaRenderer {
    public final RendererConfig config;
    public Object current;
    public Object shown;
    public float shownSpeed;

    public MediaRenderer(RendererConfig config) {
        this.config = config;
    }

    // Shows the item at the applied speed of the config's playback state.
    public void refresh(Object item) {
        this.shown = item;
        this.shownSpeed = this.config.playback.appliedSpeed;
    }
}
