/*
 * Is posted to the main thread to answer a failed media job with a fixed code and message.
 */
package unnamed;

/**
 * Answers a failure by its MediaTask code: 0 missing input, 1 decode failure, 2 nothing fits the
 * budget, 3 out of memory, 4 metadata file missing.
 */
public final class FailureResult implements Runnable {
    private static final String[] CODES = {"missing_input", "decode_failed", "too_large", "out_of_memory", "not_found"};
    private static final String[] MESSAGES = {
        "path and dest are required", "cannot decode the image", "no quality fits the byte budget",
        "out of memory", "file not found"
    };

    public final ResultCallback callback;
    public final int code;

    public FailureResult(ResultCallback callback, int code) {
        this.callback = callback;
        this.code = code;
    }

    @Override
    public final void run() {
        // Both arrays are indexed by the same code, so code 2 answers "too_large" with "no quality
        // fits the byte budget". A code outside 0 to 4 throws ArrayIndexOutOfBoundsException.
        this.callback.error(CODES[this.code], MESSAGES[this.code], null);
    }
}
