/*
 * Wraps one DataRow as an instant-messaging entry and holds nothing else.
 */
package unnamed;

public final class ImRow {
    public final DataRow row;

    public ImRow(DataRow row) {
        this.row = row;
    }
}
