/*
 * Exercises MainActivity's updater channel end to end under Robolectric. Each test sends calls
 * through StartApp.call, so replies are awaited on the main looper. Each then inspects what
 * Robolectric's shadows recorded, such as the queued download request and the settings and
 * installer intents. Tests also change what those shadows report, such as install permission and
 * download progress. Missing or unknown arguments come back as the values "missing" or "unknown",
 * which are checked without looking at the outcome.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.os.Build;

import ch.satorite.viajes.MainActivity;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

@RunWith(RobolectricTestRunner.class)
public class UpdaterChannelTest {
    /**
     * Rebuilt before every test by start(), so downloads, intents and permission settings never
     * carry over between tests.
     */
    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Fixes the channel to UPDATER_CHANNEL and passes the name, value pairs through unchanged.
     */
    private EngineMessenger.Reply call(String method, Object... pairs) throws Exception {
        return StartApp.call(activity, MainActivity.UPDATER_CHANNEL, method, pairs);
    }

    @Test
    public void downloadsAnUpdate() throws Exception {
        EngineMessenger.Reply started = call("startDownload", "url", "https://example.com/app.apk");
        assertEquals("success", started.outcome);
        // The reply value is the download id as a Long, the same id the shadow download manager
        // uses to find the queued request.
        long id = (Long) started.value;
        ShadowDownloadManager downloads = shadowOf(activity.getSystemService(DownloadManager.class));
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(id));
        assertEquals("Actualizando Viajes", request.getTitle());
        // Marks the request as finished with 10 of 10 bytes, which downloadStatus must read back.
        // The sizes come back as 10L because the status map holds longs.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        request.setBytesSoFar(10);
        request.setTotalSize(10);
        Map status = (Map) call("downloadStatus", "id", id).value;
        assertEquals(Arrays.asList("success", 10L, 10L), Arrays.asList(status.get("status"), status.get("downloaded"), status.get("total")));
        assertTrue(((String) status.get("path")).endsWith("/Download/viajes-update.apk"));
        // Without a url no download is queued, and the reply value is "missing".
        assertEquals("missing", call("startDownload").value);
        assertEquals("unknown", ((Map) call("downloadStatus", "id", 999L).value).get("status"));
        assertEquals("missing", call("downloadStatus").value);
        // Cancelling returns true and removes the request, so the next status query for the same
        // id reports "unknown", just like the made-up id 999.
        assertEquals(true, call("cancelDownload", "id", id).value);
        assertEquals("unknown", ((Map) call("downloadStatus", "id", id).value).get("status"));
    }

    @Test
    public void installsAnUpdate() throws Exception {
        // A real temporary file is needed because install answers "missing" for a path that does
        // not exist, as the last check shows.
        File apk = File.createTempFile("update", ".apk");
        // With package installs not allowed, canInstall is false and install answers
        // "needs_permission" without starting the installer.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(false);
        assertEquals(false, call("canInstall").value);
        assertEquals("needs_permission", call("install", "path", apk.getPath()).value);
        // The next started activity is the settings screen for this package, addressed as
        // package:ch.satorite.viajes.
        call("requestInstallPermission");
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("package:ch.satorite.viajes", settings.getDataString());
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        assertEquals("started", call("install", "path", apk.getPath()).value);
        Intent installer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("content://ch.satorite.viajes.apk" + apk.getAbsolutePath(), installer.getDataString());
        assertEquals("missing", call("install", "path", "/no/such.apk").value);
    }

    @Test
    public void answersAbiAndUnknownMethods() throws Exception {
        // Expects the device's first supported ABI, the preferred one.
        assertEquals(Build.SUPPORTED_ABIS[0], call("abi").value);
        // A method the channel does not know ends with the notImplemented outcome and no value.
        assertEquals("notImplemented", call("nothing").outcome);
    }
}
