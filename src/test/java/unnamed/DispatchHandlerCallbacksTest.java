/*
 * Exercises DispatchHandler, which takes an integer and a target object; each test calls the
 * callback method that fits its target and checks what reached that target. The roles covered are
 * key event replies, view type filtering, forwarding, record filtering, writing to a sink,
 * applying speed, reporting auth failures, and completing intents, work and futures. Several
 * targets are method references that append to the shared received list.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DispatchHandlerCallbacksTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Gathers, in call order, whatever the method-reference sinks receive.
     */
    private final List received = new ArrayList();

    @Test
    public void completesKeyEventsFromTheReply() throws Exception {
        // The outer handler wraps an inner one that wraps the sink, so each reply passes through
        // both before it lands in received.
        DispatchHandler handler = new DispatchHandler(0, new DispatchHandler(0, (KeyEventSink) received::add));
        // A handled flag of true gives true; a null reply, or one without the flag, gives false.
        handler.onKeyEventResult(new JSONObject("{\"handled\": true}"));
        handler.onKeyEventResult(null);
        handler.onKeyEventResult(new JSONObject());
        assertEquals(Arrays.asList(true, false, false), received);
    }

    @Test
    public void matchesViewTypes() {
        // Matching includes subclasses: Button extends TextView and matches, while a plain View
        // does not.
        DispatchHandler filter = new DispatchHandler(0, new Class[]{TextView.class});
        assertTrue(filter.matchesViewType(new Button(context)));
        assertFalse(filter.matchesViewType(new View(context)));
    }

    @Test
    public void forwardsMessagesEventsAndResults() {
        // Empty anonymous implementations give distinct instances, compared by identity in the
        // list check.
        Message message = new Message() { };
        Event event = new Event() { };
        new DispatchHandler(12, (MessageSink) received::add).accept(message);
        new DispatchHandler(0, (Dispatcher) received::add).accept(event);
        assertEquals(Arrays.asList(message, event), received);
        PendingResult result = new PendingResult();
        // getResult returns the very PendingResult that the wrapped TaskSource supplies.
        assertSame(result, new DispatchHandler(0, new TaskWrapper((TaskSource) () -> result)).getResult());
    }

    @Test
    public void filtersRecordsWithoutKeys() {
        // With options 0x400, records whose key is null or empty give null; with options 0, the
        // empty-key record comes back as it is.
        DispatchHandler filter = new DispatchHandler(0, new FormatOptions(0x400));
        Record keyed = new Record("k");
        Record empty = new Record("");
        assertSame(keyed, filter.apply(keyed));
        assertNull(filter.apply(empty));
        assertNull(filter.apply(new Record(null)));
        assertSame(empty, new DispatchHandler(0, new FormatOptions(0)).apply(empty));
    }

    @Test
    public void writesValuesAndPackedValues() {
        Sink sink = new Sink();
        // A plain value is written under the given key, and an int array is written as a list of
        // boxed ints, so keys 7 and 8 come out with v and [1, 2].
        new DispatchHandler(11, new Binding("v")).process(7, sink);
        new DispatchHandler(0, new Binding(new int[]{1, 2})).process(8, sink);
        KeyValue value = (KeyValue) sink.entries.get(0);
        KeyValue packed = (KeyValue) sink.entries.get(1);
        assertEquals(Arrays.asList(7L, "v", 8L, Arrays.asList(1, 2)), Arrays.asList(value.key, value.value, packed.key, packed.value));
    }

    @Test
    public void appliesANewSpeedAndShowsTheItemAgain() {
        MediaRenderer renderer = new MediaRenderer(new RendererConfig(new PlaybackState()));
        renderer.current = "clip";
        DispatchHandler observer = new DispatchHandler(0, renderer);
        // Setting 1.5 applies it to the playback state and also records it as the shown speed.
        observer.setSpeed(1.5f);
        assertEquals(1.5f, renderer.config.playback.appliedSpeed, 0f);
        assertEquals(1.5f, renderer.shownSpeed, 0f);
        // After shown is cleared, setting the same speed again shows the current item anew, so
        // even a repeated speed redraws it.
        renderer.shown = null;
        observer.setSpeed(1.5f);
        assertEquals("clip", renderer.shown);
    }

    @Test
    public void reportsAuthorizeFailures() {
        // The failure becomes an AuthError of type AUTHORIZE_FAILURE carrying the exception's
        // message.
        new DispatchHandler(0, (AuthListener) received::add).onAuthorizeFailed(new IllegalStateException("denied"));
        AuthError error = (AuthError) received.get(0);
        assertEquals(ErrorType.AUTHORIZE_FAILURE, error.type);
        assertEquals("denied", error.message);
    }

    @Test
    public void completesWakefulIntentsWorkAndFutures() {
        PowerManager.WakeLock wakeLock = context.getSystemService(PowerManager.class).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "test");
        wakeLock.acquire();
        // When the intent's work completes, the held wake lock registered under id 4 is released
        // and the id extra is removed.
        IntentUtils.wakeLocks.put(4, wakeLock);
        Intent intent = new Intent().putExtra(IntentUtils.EXTRA_WAKE_LOCK_ID, 4);
        new DispatchHandler(21, intent).onComplete(null);
        assertFalse(wakeLock.isHeld());
        assertFalse(intent.hasExtra(IntentUtils.EXTRA_WAKE_LOCK_ID));

        PendingWork work = new PendingWork(new PendingResult());
        // Completing the work marks its PendingResult successful, with no error.
        new DispatchHandler(22, work).onComplete(null);
        assertTrue(work.completion.isSuccessful());

        // A one-hour delay keeps the future pending, so a cancel on completion can be seen.
        ScheduledFuture future = Executors.newSingleThreadScheduledExecutor().schedule(() -> { }, 1, TimeUnit.HOURS);
        new DispatchHandler(0, future).onComplete(null);
        assertTrue(future.isCancelled());
    }
}
