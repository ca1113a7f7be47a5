package unnamed;

/**
 * Stand-in for the media player's playback info: the state a caller sets.
 */
public final class PlaybackInfo {
    public int suppressionReason;
    public long bufferedPosition;
}
