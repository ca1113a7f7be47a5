/*
 * Wraps one DataRow as an address entry and holds nothing else.
 */
package unnamed;

public final class AddressRow {
    public final DataRow row;

    public AddressRow(DataRow row) {
        this.row = row;
    }
}
