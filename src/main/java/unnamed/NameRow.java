/*
 * Wraps one DataRow as a name entry and holds nothing else.
 */
package unnamed;

public final class NameRow {
    public final DataRow row;

    public NameRow(DataRow row) {
        this.row = row;
    }
}
