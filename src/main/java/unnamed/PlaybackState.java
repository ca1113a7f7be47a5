/*
 * Keeps a requested speed apart from the applied one, and update copies the first into the second
 * whatever forced is.
 */
package unnamed;

/**
 * A playback speed; a change to speed takes effect once update() applies it.
 */
public final class PlaybackState {
    public float speed = 1f;
    public float appliedSpeed = 1f;

    public void update(boolean forced) {
        this.appliedSpeed = this.speed;
    }
}
