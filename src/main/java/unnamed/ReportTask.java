/*
 * A Runnable, posted by the poller, that logs under the poller's tag how long the position has
 * stayed still; kind and intervalMs are fixed when it is built.
 */
package unnamed;

import android.util.Log;

/**
 * Reports that the playback position has not changed for the interval.
 */
public final class ReportTask implements Runnable {
    public final int kind;
    public final int intervalMs;

    public ReportTask(int kind, int intervalMs) {
        this.kind = kind;
        this.intervalMs = intervalMs;
    }

    @Override
    public final void run() {
        // An intervalMs of 100 gives "Position unchanged for 100 ms", the text the poller test
        // looks for.
        Log.d("PlaybackPositionPoller", "Position unchanged for " + this.intervalMs + " ms");
    }
}
