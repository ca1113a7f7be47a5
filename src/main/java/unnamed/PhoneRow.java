/*
 * Wraps one DataRow so it can be listed among a contact's phone entries.
 */
package unnamed;

public final class PhoneRow {
    public final DataRow row;

    public PhoneRow(DataRow row) {
        this.row = row;
    }
}
