/*
 * Offers two helpers: one queues a file download with the system DownloadManager, and one closes a
 * resource without losing an exception already in flight.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.Closeable;
import java.io.IOException;

public abstract class CloseableUtils {
    // Queues the download into the app's external downloads folder and gives its id.
    public static Long enqueueDownload(Context context, String url, String fileName, String title) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(title)
                .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns the id the download manager assigns, boxed here as a Long.
        return manager.enqueue(request);
    }

    // Closes the resource; a failure to close is added to cause when there is one.
    public static void closeFinally(Closeable closeable, Throwable cause) throws IOException {
        if (closeable == null) {
            return;
        }
        // With no earlier failure, a failure to close propagates to the caller as is.
        if (cause == null) {
            closeable.close();
            return;
        }
        // With an earlier failure, a close failure is attached to it as suppressed, so the earlier
        // exception is still the one the caller rethrows.
        try {
            closeable.close();
        } catch (Throwable closeFailure) {
            cause.addSuppressed(closeFailure);
        }
    }
}
