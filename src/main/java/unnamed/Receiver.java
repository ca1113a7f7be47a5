/*
 * Takes a possibly failed token result and returns it, or returns a new result after retrying on
 * an id conflict.
 */
package unnamed;

public interface Receiver {
    Object retryOnFidConflict(PendingResult result);
}
