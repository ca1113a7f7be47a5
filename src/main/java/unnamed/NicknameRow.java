/*
 * Wraps one DataRow as a nickname entry and holds nothing else.
 */
package unnamed;

public final class NicknameRow {
    public final DataRow row;

    public NicknameRow(DataRow row) {
        this.row = row;
    }
}
