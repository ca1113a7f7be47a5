/*
 * Carries one PendingResult that a completion callback marks done.
 */
package unnamed;

public final class PendingWork {
    public final PendingResult completion;

    public PendingWork(PendingResult completion) {
        this.completion = completion;
    }
}
