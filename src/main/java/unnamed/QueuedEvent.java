/*
 * Pairs a message code and an event id with the task that StateListener runs when it handles the
 * message carrying this event.
 */
package unnamed;

public final class QueuedEvent {
    public final int what;
    public final Runnable task;
    public final int eventId;

    public QueuedEvent(int what, Runnable task, int eventId) {
        this.what = what;
        this.task = task;
        this.eventId = eventId;
    }
}
