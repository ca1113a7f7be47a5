package unnamed;

/**
 * A Runnable that passes a long size to a callback's success when run, so the answer can be queued
 * and delivered later.
 */
public final class SizeResult implements Runnable {
    public final ResultCallback callback;
    public final long size;

    public SizeResult(ResultCallback callback, long size) {
        this.callback = callback;
        this.size = size;
    }

    @Override
    public final void run() {
        this.callback.success(this.size);
    }
}
