/*
 * Reports whether a piece of work succeeded and, if it did not, the error it ended with.
 */
package unnamed;

public interface TaskResult {
    boolean isSuccessful();
    Throwable getError();
}
