/*
 * Wraps one DataRow so it can be listed among a contact's website entries.
 */
package unnamed;

public final class WebsiteRow {
    public final DataRow row;

    public WebsiteRow(DataRow row) {
        this.row = row;
    }
}
