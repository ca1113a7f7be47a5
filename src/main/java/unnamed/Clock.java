/*
 * Supplies the current time as a long; EventStore stores this value when it seeds its state table.
 */
package unnamed;

public interface Clock {
    long getTime();
}
