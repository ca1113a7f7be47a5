/*
 * Collects entries in call order: each write appends a KeyValue, and writes with a duplicate key
 * are all kept.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordered output of (key, value) entries.
 */
public final class Sink {
    public final List entries = new ArrayList();

    public void write(long key, Object value) {
        this.entries.add(new KeyValue(key, value));
    }
}
