/*
 * Is posted to the main thread to answer a failed job with a code name and the exception's
 * message.
 */
package unnamed;

/**
 * Answers an exception: code 0 from reading metadata, 1 from compressing, 2 from downloading.
 */
public final class ErrorResult implements Runnable {
    private static final String[] CODES = {"metadata_failed", "compress_failed", "download_failed"};

    public final ResultCallback callback;
    public final Exception exception;
    public final int code;

    public ErrorResult(ResultCallback callback, Exception exception, int code) {
        this.callback = callback;
        this.exception = exception;
        this.code = code;
    }

    @Override
    public final void run() {
        // String.valueOf turns a null message into the text "null". code must be 0, 1 or 2 to
        // index CODES.
        this.callback.error(CODES[this.code], String.valueOf(this.exception.getMessage()), null);
    }
}
