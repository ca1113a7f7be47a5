/*
 * Wraps one DataRow so it can be listed among a contact's relation entries.
 */
package unnamed;

public final class RelationRow {
    public final DataRow row;

    public RelationRow(DataRow row) {
        this.row = row;
    }
}
