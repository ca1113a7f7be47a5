/*
 * Reads the events table and returns an ArrayList holding one Destination for each distinct
 * destination value.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * A query on the event store; kind 26 lists every destination that has events.
 */
public final class QueryFunction {
    public final int kind;

    public QueryFunction(int kind) {
        this.kind = kind;
    }

    /**
     * An empty table gives an empty list, and DISTINCT folds duplicates, so rows a, a and b give
     * Destinations for a and b only.
     */
    public Object apply(SQLiteDatabase database) {
        ArrayList destinations = new ArrayList();
        // try-with-resources closes the cursor even when a Destination constructor throws.
        try (Cursor cursor = database.rawQuery("SELECT DISTINCT destination FROM events", null)) {
            while (cursor.moveToNext()) {
                destinations.add(new Destination(cursor.getString(0)));
            }
        }
        return destinations;
    }
}
