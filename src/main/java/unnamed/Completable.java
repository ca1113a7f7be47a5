/*
 * Receives a PendingResult when an operation completes.
 */
package unnamed;

public interface Completable {
    void onComplete(PendingResult result);
}
