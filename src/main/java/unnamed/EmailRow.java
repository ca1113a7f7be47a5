/*
 * Wraps one DataRow as an email entry and holds nothing else.
 */
package unnamed;

public final class EmailRow {
    public final DataRow row;

    public EmailRow(DataRow row) {
        this.row = row;
    }
}
