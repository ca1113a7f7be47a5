/*
 * Pairs an event store with a work scheduler, both untyped, for a handler that schedules uploads.
 */
package unnamed;

public final class Uploader {
    public final Object store;
    public final Object scheduler;

    public Uploader(Object store, Object scheduler) {
        this.store = store;
        this.scheduler = scheduler;
    }
}
