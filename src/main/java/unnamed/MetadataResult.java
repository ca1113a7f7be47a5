/*
 * Is posted to the main thread to answer a job successfully with its map of results.
 */
package unnamed;

import java.util.Map;

public final class MetadataResult implements Runnable {
    public final int kind;
    public final ResultCallback callback;
    public final Map map;

    public MetadataResult(int kind, ResultCallback callback, Map map) {
        this.kind = kind;
        this.callback = callback;
        this.map = map;
    }

    @Override
    public final void run() {
        // The map is handed to the callback as is, not copied.
        this.callback.success(this.map);
    }
}
