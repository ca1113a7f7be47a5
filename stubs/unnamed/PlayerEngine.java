package unnamed;

/**
 * Stand-in for the media player, which is not available here: it holds the state that a caller
 * sets and reports it to the position poller.
 */
public final class PlayerEngine {
    public final PlaybackInfo playbackInfo = new PlaybackInfo();
    public final PlaybackTimeline timeline = new PlaybackTimeline();
    public int playbackState = 1;
    public boolean playWhenReady;
    public int currentWindowIndex;
    public int currentAdGroupIndex = -1;
    public int currentAdIndexInAdGroup = -1;
    public long currentPosition;
    public long windowStartPosition;

    // The real player brings playbackInfo up to date here; the stand-in holds it as set.
    public void refresh() {
    }

    public int getPlaybackState() {
        return this.playbackState;
    }

    public boolean getPlayWhenReady() {
        return this.playWhenReady;
    }

    public PlaybackTimeline getCurrentTimeline() {
        return this.timeline;
    }

    public int getCurrentWindowIndex() {
        return this.currentWindowIndex;
    }

    public int getCurrentAdGroupIndex() {
        return this.currentAdGroupIndex;
    }

    public int getCurrentAdIndexInAdGroup() {
        return this.currentAdIndexInAdGroup;
    }

    public long getCurrentPosition() {
        // Returns the set value, which stays put while playing, unlike the real player, whose
        // position moves on with playback.
        return this.currentPosition;
    }

    public long getWindowStartPosition() {
        return this.windowStartPosition;
    }
}
