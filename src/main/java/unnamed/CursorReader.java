package unnamed;

import android.database.Cursor;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class CursorReader {
    // Each cursor's column indexes by name, kept while the cursor lives.
    public static final WeakHashMap columnCache = new WeakHashMap();

    public static String getString(Cursor cursor, String column) {
        int index = columnIndex(cursor, column);
        return index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
    }

    public static Long getLong(Cursor cursor, String column) {
        int index = columnIndex(cursor, column);
        return index < 0 || cursor.isNull(index) ? null : cursor.getLong(index);
    }

    // The column's index, or -1 where the cursor has no such column.
    private static int columnIndex(Cursor cursor, String column) {
        Map indexes;
        synchronized (columnCache) {
            indexes = (Map) columnCache.computeIfAbsent(cursor, key -> new HashMap());
        }
        return (Integer) indexes.computeIfAbsent(column, key -> cursor.getColumnIndex(column));
    }
}
