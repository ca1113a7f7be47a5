/*
 * Writes the entry for a key into a sink; HandlerUtils has helpers with the same key-and-sink
 * shape.
 */
package unnamed;

public interface EntryWriter {
    void process(long key, Sink sink);
}
