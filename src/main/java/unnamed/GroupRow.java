/*
 * Wraps one DataRow as a group entry and holds nothing else.
 */
package unnamed;

public final class GroupRow {
    public final DataRow row;

    public GroupRow(DataRow row) {
        this.row = row;
    }
}
