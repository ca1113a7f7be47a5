/*
 * Tests PlaybackPositionPoller on the main looper with a fake PlayerEngine, a timeline period and
 * a StateListener that runs its messages. Setup puts the player in state 2 with play-when-ready
 * set, at position 5000, and hands the listener the poller before any poll, so message 1 can reach
 * it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PlaybackPositionPollerTest {
    private final PlayerEngine player = new PlayerEngine();
    private StateListener listener;
    private PlaybackPositionPoller poller;

    @Before
    public void setUp() {
        listener = new StateListener(Looper.getMainLooper());
        poller = new PlaybackPositionPoller(new PlayerHolder(player, new TimelinePeriod(), new MessageSender(listener), listener), 100);
        // This must be set before the first scheduled message is handled, because handleMessage
        // calls poller.poll directly.
        listener.poller = poller;
        player.playbackState = 2;
        player.playWhenReady = true;
        player.currentPosition = 5000;
        player.windowStartPosition = 2000;
        player.playbackInfo.bufferedPosition = 8000000;
    }

    @Test
    public void pollsInALoopWhileThePlayerPlays() {
        poller.poll();
        assertEquals(5000, poller.contentPosition);
        assertEquals(5000, poller.bufferedPosition);
        assertTrue(listener.handler.hasMessages(1));
        player.currentPosition = 6000;
        // Advancing the looper 100 ms runs the scheduled poll, which reads the new position and
        // schedules itself again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(6000, poller.contentPosition);
        assertTrue(listener.handler.hasMessages(1));
    }

    @Test
    public void storesThePositionInThePeriodOutsideAnAd() {
        player.timeline.windowUids.add("window");
        // With a window present, taking away the period's offset of −1000000 µs, that is −1000 ms,
        // turns 5000 into 6000.
        player.timeline.periodPositionInWindowUs = -1000000;
        poller.poll();
        assertEquals(6000, poller.contentPosition);
    }

    @Test
    public void reportsAnUnchangedPositionAfterTheInterval() {
        poller.poll();
        // The position stays at 5000 through the interval, so the unchanged-position message is
        // logged under the poller's tag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("Position unchanged for 100 ms", ShadowLog.getLogsForTag("PlaybackPositionPoller").get(0).msg);
    }

    @Test
    public void stopsWhenThePlayerStops() {
        poller.poll();
        // A suppression reason makes the next poll stop the poller and remove message 1.
        player.playbackInfo.suppressionReason = 1;
        poller.poll();
        assertFalse(poller.started);
        assertFalse(listener.handler.hasMessages(1));
    }
}
