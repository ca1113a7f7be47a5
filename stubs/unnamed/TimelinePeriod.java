package unnamed;

/**
 * Stand-in for the media player's timeline period, filled by PlaybackTimeline.getPeriod.
 */
public final class TimelinePeriod {
    public long positionInWindowUs;
}
