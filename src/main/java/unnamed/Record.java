/*
 * A keyed item; a filter can drop it when its key is null or empty.
 */
package unnamed;

public final class Record {
    public final String key;

    public Record(String key) {
        this.key = key;
    }
}
