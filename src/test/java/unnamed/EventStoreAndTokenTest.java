/*
 * Checks three handlers against an EventStore on Robolectric's application context; the store's
 * clock reads the time field, so tests can fix timestamps. One test clears dropped-event counts
 * and stamps the upload time, one schedules each distinct destination once, and one retries a
 * token fetch with a new installation id after an id conflict.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventStoreAndTokenTest {
    /**
     * Starts at 1, and a test moves it before the store records a time.
     */
    private final AtomicLong time = new AtomicLong(1);
    private final EventStore store = new EventStore(RuntimeEnvironment.getApplication(), time::get);

    @Test
    public void clearsDroppedEventsAndStampsTheUpload() {
        SQLiteDatabase database = store.getDatabase();
        // Two dropped-event rows exist before clearing; afterward the count must be 0 and the
        // stamp must be 1234, the clock value set just before.
        database.execSQL("INSERT INTO log_event_dropped VALUES ('app', 1, 3), ('app', 2, 5)");
        time.set(1234);
        new DispatchHandler(16, new LogScheduler(store)).clearLogs();
        try (Cursor cursor = database.rawQuery("SELECT (SELECT COUNT(*) FROM log_event_dropped), last_metrics_upload_ms FROM global_log_event_state", null)) {
            cursor.moveToFirst();
            assertEquals(Arrays.asList(0L, 1234L), Arrays.asList(cursor.getLong(0), cursor.getLong(1)));
        }
    }

    @Test
    public void schedulesEveryDestinationOnce() {
        List scheduled = new ArrayList();
        DispatchHandler task = new DispatchHandler(0, new Uploader(store,
                (WorkScheduler) (destination, attempt, force) -> scheduled.add(destination.name + attempt + force)));
        task.clearLogs();
        // With no events in the table, nothing is scheduled.
        assertEquals(0, scheduled.size());
        // Three rows over two destinations give two schedule calls, each with attempt 1 and force
        // false.
        store.getDatabase().execSQL("INSERT INTO events (destination) VALUES ('a'), ('a'), ('b')");
        task.clearLogs();
        assertEquals(Arrays.asList("a1false", "b1false"), scheduled);
    }

    @Test
    public void retriesTheTokenWithANewIdOnFidConflict() throws IOException {
        File cacheFile = File.createTempFile("fid", ".txt");
        // Deleting the temp file means FidManager starts with no cache file present.
        cacheFile.delete();
        FidManager fids = new FidManager(new FidCache(cacheFile));
        String oldId = fids.getId();
        DispatchHandler receiver = new DispatchHandler(0, new TokenFetcher(fids));
        PendingResult conflict = new PendingResult();
        // The error message puts the old id after FID_ALREADY_USED, which makes the receiver
        // retry.
        conflict.setError(new IOException("FID_ALREADY_USED: " + oldId));
        String token = (String) ((PendingResult) receiver.retryOnFidConflict(conflict)).getResult();
        // The retry writes a new id to the cache file, and the returned token is built from that
        // new id.
        String newId = new String(Files.readAllBytes(cacheFile.toPath()));
        assertNotEquals(oldId, newId);
        assertEquals("token:" + newId, token);

        PendingResult other = new PendingResult();
        other.setError(new IOException("SERVICE_NOT_AVAILABLE"));
        // Any other error, and any successful result, comes back as the same object with no retry.
        assertSame(other, receiver.retryOnFidConflict(other));
        PendingResult success = new TokenFetcher(fids).fetchToken();
        assertSame(success, receiver.retryOnFidConflict(success));
    }
}
