/*
 * Opens the SQLite file "events.db" at schema version 1. On first open it creates the events
 * table, the dropped-count table and a state table, and seeds the state table's one row with the
 * clock's current time. select hands the writable database to a query function and returns
 * whatever that function returns.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's event log: the events by destination, the dropped-event counts and the time of the
 * last metrics upload.
 */
public final class EventStore extends SQLiteOpenHelper {
    public final Clock clock;

    public EventStore(Context context, Clock clock) {
        super(context, "events.db", null, 1);
        this.clock = clock;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, destination TEXT NOT NULL, payload BLOB)");
        database.execSQL("CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL, events_dropped_count INTEGER NOT NULL)");
        database.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms INTEGER NOT NULL)");
        // Seeding the row at creation gives the state table a row to read from the first use,
        // rather than leaving it empty.
        database.execSQL("INSERT INTO global_log_event_state (last_metrics_upload_ms) VALUES (?)", new Object[]{this.clock.getTime()});
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase getDatabase() {
        // SQLiteOpenHelper keeps the opened database and reuses it. On the first call for a new
        // file it runs onCreate.
        return getWritableDatabase();
    }

    public Object select(QueryFunction function) {
        return function.apply(getDatabase());
    }
}
