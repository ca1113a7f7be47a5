/*
 * Polls a player while it is in playback state 2 with play-when-ready set and no suppression,
 * tracking a snapshot of window, ad indices, content position and buffered amount. When a poll
 * sees a change, it stores the new snapshot, then clears and reschedules message 1 on the state
 * listener with intervalMs. When nothing has changed for at least intervalMs, it sends a queued
 * report instead. Any other player state clears message 1 and marks the poller stopped.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Objects;

public final class PlaybackPositionPoller {
    public final int intervalMs;
    public final PlayerHolder holder;
    /**
     * Snapshot from the last poll that saw a change, compared field by field against each new
     * sample.
     */
    public Object periodId;
    public int adGroupIndex;
    public int adIndex;
    public boolean started;
    public long lastReportedTime;
    public long contentPosition;
    public long bufferedPosition;

    public PlaybackPositionPoller(PlayerHolder holder, int intervalMs) {
        this.holder = holder;
        this.intervalMs = intervalMs;
    }

    public final void poll() {
        // The loop body runs once: the early breaks fall through to the stop path below, and the
        // returns skip it.
        while (true) {
            int localInterval = this.intervalMs;
            PlayerHolder localHolder = this.holder;
            if (((PlayerEngine) localHolder.player).getPlaybackState() != 2 || !((PlayerEngine) localHolder.player).getPlayWhenReady()) {
                break;
            }
            PlayerEngine checkedPlayer = (PlayerEngine) localHolder.player;
            checkedPlayer.refresh();
            if (checkedPlayer.playbackInfo.suppressionReason != 0) {
                break;
            }
            PlaybackTimeline timeline = ((PlayerEngine) localHolder.player).getCurrentTimeline();
            Object windowUid = timeline.isEmpty() ? null : timeline.getWindowUid(((PlayerEngine) localHolder.player).getCurrentWindowIndex());
            int adGroupIndex = ((PlayerEngine) localHolder.player).getCurrentAdGroupIndex();
            int adIndex = ((PlayerEngine) localHolder.player).getCurrentAdIndexInAdGroup();
            long contentPosition = ((PlayerEngine) localHolder.player).getCurrentPosition();
            long sinceWindowStart = contentPosition - ((PlayerEngine) localHolder.player).getWindowStartPosition();
            // Position within the window, clamped at 0 when the current position lies before the
            // window start.
            long windowPosition = Math.max(0L, sinceWindowStart);
            PlayerEngine bufferingPlayer = (PlayerEngine) localHolder.player;
            bufferingPlayer.refresh();
            long bufferedPosition = TimeUtils.usToMs(bufferingPlayer.playbackInfo.bufferedPosition);
            // Buffered amount ahead of that position, clamped at 0; for example, 8000 ms buffered
            // at window position 5000 gives 3000.
            long updatedBuffered = Math.max(0L, bufferedPosition - windowPosition);

            // Outside ads (ad group -1) the content position is made relative to the period by
            // subtracting the period's offset in its window.
            if (windowUid != null && adGroupIndex == -1) {
                TimelinePeriod period = (TimelinePeriod) localHolder.period;
                TimelinePeriod currentPeriod = timeline.getPeriod(windowUid, period);
                contentPosition -= TimeUtils.usToMs(currentPeriod.positionInWindowUs);
            }

            long now = SystemClock.elapsedRealtime();
            boolean stateChanged = !this.started
                                   || !Objects.equals(windowUid, this.periodId)
                                   || adGroupIndex != this.adGroupIndex
                                   || adIndex != this.adIndex
                                   || contentPosition != this.contentPosition
                                   || updatedBuffered != this.bufferedPosition;
            if (!stateChanged) {
                long elapsedSinceLast = now - this.lastReportedTime;
                // lastReportedTime changes only when the snapshot does, so once intervalMs has
                // passed, a report is sent on every unchanged poll.
                if (elapsedSinceLast >= localInterval) {
                    MessageSender messageSender = (MessageSender) localHolder.messageSender;
                    ReportTask runnable = new ReportTask(1, localInterval);
                    messageSender.target.send(new QueuedEvent(2, runnable, 1003));
                }
                return;
            }

            this.started = true;
            this.lastReportedTime = now;
            this.periodId = windowUid;
            this.adGroupIndex = adGroupIndex;
            this.adIndex = adIndex;
            this.contentPosition = contentPosition;
            this.bufferedPosition = updatedBuffered;

            ((StateListener) localHolder.stateListener).clear(1);
            ((StateListener) localHolder.stateListener).schedule(1, localInterval);
            return;
        }
        // Stop path: the pending message is cleared only if polling had started, and started is
        // reset so the next active poll counts as a change.
        if (this.started) {
            StateListener stateListener = (StateListener) this.holder.stateListener;
            stateListener.clear(1);
        }
        this.started = false;
    }
}
