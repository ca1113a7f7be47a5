/*
 * Owns a Handler on the given looper and acts as that handler's callback, so poll messages and
 * queued events run on that looper's thread. The poller field must be set before a message with
 * code 1 is handled, because handleMessage calls it directly.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the poller's messages on a looper: message 1 runs the next poll, and a queued event runs
 * its task.
 */
public final class StateListener implements Handler.Callback {
    public final Handler handler;
    public PlaybackPositionPoller poller;

    public StateListener(Looper looper) {
        this.handler = new Handler(looper, this);
    }

    /**
     * Drops every pending message with that code, such as the next scheduled poll.
     */
    public void clear(int what) {
        this.handler.removeMessages(what);
    }

    public void schedule(int what, long delayMs) {
        this.handler.sendEmptyMessageDelayed(what, delayMs);
    }

    /**
     * The event travels in obj, and handleMessage casts it back, so every code other than 1 must
     * carry a QueuedEvent.
     */
    public void send(QueuedEvent event) {
        this.handler.sendMessage(this.handler.obtainMessage(event.what, event));
    }

    @Override
    public boolean handleMessage(android.os.Message message) {
        if (message.what == 1) {
            this.poller.poll();
        } else {
            ((QueuedEvent) message.obj).task.run();
        }
        // Returning true tells the Handler the message was dealt with.
        return true;
    }
}
