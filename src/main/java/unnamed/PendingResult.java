/*
 * Holds the outcome of work that ends on another call: setResult or setError stores a value or a
 * throwable and marks it complete. Every accessor is synchronized, so a value written on one
 * thread is seen on another.
 */
package unnamed;

/**
 * A result that completes later, with a value or an error.
 */
public final class PendingResult implements TaskResult {
    private Object result;
    private Throwable error;
    private boolean complete;

    public synchronized void setResult(Object result) {
        this.result = result;
        this.complete = true;
    }

    public synchronized void setError(Throwable error) {
        this.error = error;
        this.complete = true;
    }

    public synchronized Object getResult() {
        return this.result;
    }

    @Override
    public synchronized boolean isSuccessful() {
        // This is false until one of the setters has run, even though error is still null.
        return this.complete && this.error == null;
    }

    @Override
    public synchronized Throwable getError() {
        return this.error;
    }
}
