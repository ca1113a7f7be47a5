/*
 * Reads a column by name from the cursor's current row, turning both a missing column and SQL NULL
 * into Java null.
 */
package unnamed;

import android.database.Cursor;

public abstract class CursorReader {
    // The value, or null where the column is null or the cursor has no such column.
    public static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        // getColumnIndex gives -1 for an unknown column, and that case is answered with null
        // rather than passed on to the cursor.
        return index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
    }

    public static Long getLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        // Without the isNull check, a NULL id would typically read back as 0 from getLong rather
        // than as absent.
        return index < 0 || cursor.isNull(index) ? null : cursor.getLong(index);
    }
}
