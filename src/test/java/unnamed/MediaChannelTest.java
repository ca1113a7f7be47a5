/*
 * Drives MediaProcessor through the engine channel of a running activity, calling methods by name
 * with name–value argument pairs and checking the reply values. It covers reading video metadata
 * from Robolectric's shadow retriever and compressing a JPEG to a size budget while keeping EXIF
 * fields. It also covers downloading from a local HTTP server while progress events are recorded,
 * and answering a finished download only once.
 */
package unnamed;

import static android.media.MediaMetadataRetriever.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.media.ExifInterface;

import ch.satorite.viajes.MainActivity;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

@RunWith(RobolectricTestRunner.class)
public class MediaChannelTest {
    private MainActivity activity;

    @Before
    public void start() {
        // setup() creates, starts and resumes the activity before any channel call is made.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private EngineMessenger.Reply call(String method, Object... pairs) throws Exception {
        // The pairs alternate argument names and values, for example path followed by its string.
        return StartApp.call(activity, MediaProcessor.CHANNEL, method, pairs);
    }

    @Test
    public void readsVideoMetadata() throws Exception {
        String path = File.createTempFile("video", ".mp4").getAbsolutePath();
        ShadowMediaMetadataRetriever.addMetadata(path, METADATA_KEY_VIDEO_WIDTH, "1920");
        ShadowMediaMetadataRetriever.addMetadata(path, METADATA_KEY_VIDEO_HEIGHT, "1080");
        // A rotation of 90 swaps the sides, so 1920 by 1080 is reported as width 1080 and height
        // 1920. No bitrate is set, so it reads 0, and a has-audio value of yes gives true.
        ShadowMediaMetadataRetriever.addMetadata(path, METADATA_KEY_VIDEO_ROTATION, "90");
        ShadowMediaMetadataRetriever.addMetadata(path, METADATA_KEY_DURATION, "4500");
        ShadowMediaMetadataRetriever.addMetadata(path, METADATA_KEY_HAS_AUDIO, "yes");
        assertEquals("{width=1080, height=1920, durationMs=4500, bitrate=0, hasAudio=true}", call("videoMetadata", "path", path).value.toString());
        // A path with no metadata gives the not_found code as the reply value.
        assertEquals("not_found", call("videoMetadata", "path", path + ".gone").value);
    }

    @Test
    public void compressesAnImageUnderTheBudget() throws Exception {
        File source = File.createTempFile("photo", ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        // A solid colour fills the 400 by 300 bitmap, which is then written at full quality.
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(source)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        ExifInterface exif = new ExifInterface(source.getPath());
        exif.setAttribute(ExifInterface.TAG_MAKE, "Acme");
        exif.setAttribute(ExifInterface.TAG_MODEL, "Cam 1");
        exif.saveAttributes();
        String dest = source.getPath() + ".out.jpg";

        // A 100000-byte budget and a 200-pixel longest side shrink 400 by 300 to 200 wide; the
        // reply is the length of the written file.
        EngineMessenger.Reply reply = call("compressImage", "path", source.getPath(), "dest", dest, "budget", 100000, "maxSide", 200);
        assertEquals(new File(dest).length(), reply.value);
        ExifInterface copied = new ExifInterface(dest);
        assertEquals("Acme", copied.getAttribute(ExifInterface.TAG_MAKE));
        assertEquals("Cam 1", copied.getAttribute(ExifInterface.TAG_MODEL));
        assertEquals(200, copied.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0));
        // Leaving out dest gives missing_input, and a one-byte budget cannot be met, so it gives
        // too_large.
        assertEquals("missing_input", call("compressImage", "path", source.getPath()).value);
        assertEquals("too_large", call("compressImage", "path", source.getPath(), "dest", dest, "budget", 1).value);
    }

    @Test
    public void downloadsAFileWithProgress() throws Exception {
        byte[] body = new byte[300000];
        // Port 0 lets the system pick a free loopback port for the 300000-byte body.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/file", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String path = File.createTempFile("download", ".bin").getPath();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/file";
            assertEquals("{bytes=300000}", call("download", "url", url, "path", path).value.toString());
            List progress = new ArrayList();
            // Each recorded event wraps a TaskArgs whose arguments hold one fraction; the last
            // must be 1.0 once every byte is written.
            for (Object event : activity.messenger.events) {
                progress.add(((TaskArgs) ((KeyValue) event).value).arguments);
            }
            assertEquals(1.0, progress.get(progress.size() - 1));
            // A connection to port 1 on loopback is expected to fail, which gives download_failed.
            assertEquals("download_failed", call("download", "url", "http://127.0.0.1:1/file", "path", path).value);
        } finally {
            // Stopping the server in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void answersAFinishedDownloadOnce() throws Exception {
        MediaProcessor processor = (MediaProcessor) activity.messenger.handlers.get(MediaProcessor.CHANNEL);
        EngineMessenger.Reply reply = new EngineMessenger.Reply();
        // The job is built directly instead of through a download call, then handed to the
        // completion handler twice.
        DownloadJob job = new DownloadJob(processor, new DoneFlag(), reply, File.createTempFile("done", ".bin").getPath());
        processor.completion.handle(job);
        assertEquals("success", reply.outcome);
        // After outcome is reset, a second handle leaves it null, so the reply is answered only
        // once.
        reply.outcome = null;
        processor.completion.handle(job);
        assertNull(reply.outcome);
        // ValueSupplier returns the value it was built with, whatever the processor.
        assertEquals("value", new ValueSupplier(0, "value").get(processor));
    }
}
