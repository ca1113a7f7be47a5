/*
 * Gives a renderer the PlaybackState whose speed it applies.
 */
package unnamed;

public final class RendererConfig {
    public final PlaybackState playback;

    public RendererConfig(PlaybackState playback) {
        this.playback = playback;
    }
}
