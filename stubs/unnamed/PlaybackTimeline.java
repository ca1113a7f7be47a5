package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the media player's timeline: the window uids and the period's offset in the window
 * that a caller sets.
 */
public final class PlaybackTimeline {
    public final List windowUids = new ArrayList();
    public long periodPositionInWindowUs;

    public boolean isEmpty() {
        return this.windowUids.isEmpty();
    }

    public Object getWindowUid(int windowIndex) {
        return this.windowUids.get(windowIndex);
    }

    public TimelinePeriod getPeriod(Object uid, TimelinePeriod period) {
        // The uid is ignored, so every period gets the same set offset, unlike a real timeline,
        // which looks up the period by uid.
        period.positionInWindowUs = this.periodPositionInWindowUs;
        return period;
    }
}
