/*
 * Tracks the wake locks held for intents, with each intent marked by an int extra, and releases
 * the matching lock when its work ends.
 */
package unnamed;

import android.content.Intent;
import android.os.PowerManager;
import android.util.SparseArray;

public abstract class IntentUtils {
    public static final String EXTRA_WAKE_LOCK_ID = "unnamed.wake_lock_id";
    // The wake locks held for wakeful intents, by the id that marks each intent.
    public static final SparseArray wakeLocks = new SparseArray();

    // Ends the wakeful work begun for the intent: clears its mark and releases its wake lock.
    public static void finish(Intent intent) {
        int id = intent.getIntExtra(EXTRA_WAKE_LOCK_ID, 0);
        // getIntExtra answers 0 when the extra is absent, so 0 means "unmarked" and real ids must
        // be non-zero.
        if (id == 0) {
            return;
        }
        // The mark is removed first, so a second finish for the same intent returns early and
        // can't release the lock twice.
        intent.removeExtra(EXTRA_WAKE_LOCK_ID);
        // The map is shared across threads, so the lookup, release and removal happen together
        // under its lock.
        synchronized (wakeLocks) {
            PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) wakeLocks.get(id);
            if (wakeLock != null) {
                wakeLock.release();
                wakeLocks.remove(id);
            }
        }
    }
}
