/*
 * Holds the EventStore it works with.
 */
package unnamed;

public final class LogScheduler {
    public final EventStore store;

    public LogScheduler(EventStore store) {
        this.store = store;
    }
}
