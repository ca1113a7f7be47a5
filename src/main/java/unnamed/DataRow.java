/*
 * Holds one data row's raw contact id as text; every row wrapper class holds a DataRow.
 */
package unnamed;

/**
 * A contacts data row; its raw contact id as the provider gives it, in text.
 */
public final class DataRow {
    public final String rawContactId;

    public DataRow(String rawContactId) {
        this.rawContactId = rawContactId;
    }
}
