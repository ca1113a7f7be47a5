/*
 * Wraps one DataRow as an event entry and holds nothing else.
 */
package unnamed;

public final class EventRow {
    public final DataRow row;

    public EventRow(DataRow row) {
        this.row = row;
    }
}
