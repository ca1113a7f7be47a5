/*
 * Checks AndroidCompat's wrappers over newer platform APIs, and AudioRecordConfig's parsing and
 * copying, on Robolectric. Back event fields are copied into BackEventData, NSD host addresses and
 * host names are read out, and thread ids are passed through. Recording settings are mapped from
 * strings and ints to a codec and a pause mode.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.net.nsd.NsdServiceInfo;
import android.os.ext.SdkExtensions;
import android.window.BackEvent;

import java.net.InetAddress;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PlatformTest {
    @Test
    public void carriesABackEventOver() {
        BackEventData data = AndroidCompat.toBackEventData(new BackEvent(12f, 34f, 0.5f, BackEvent.EDGE_RIGHT));
        assertEquals(BackEvent.EDGE_RIGHT, data.swipeEdge);
        assertEquals(0.5f, data.progress, 0f);
        assertEquals(12f, data.touchX, 0f);
        assertEquals(34f, data.touchY, 0f);
        // Frame time is 0 for an event built with the four-argument constructor.
        assertEquals(0L, data.frameTimeMillis);
    }

    @Test
    public void listsEveryHostAddress() throws Exception {
        NsdServiceInfo info = new NsdServiceInfo();
        info.setHostAddresses(Arrays.asList(InetAddress.getByName("10.0.0.7"), InetAddress.getByName("10.0.0.8")));
        // The addresses come back as strings, in the order they were set.
        assertEquals(Arrays.asList("10.0.0.7", "10.0.0.8"), AndroidCompat.getHostAddresses(info));
    }

    @Test
    public void namesTheHostWithTheTExtension() {
        NsdServiceInfo info = new NsdServiceInfo();
        info.setHostname("printer");
        setTExtension("16");
        // With the T extension at 16, no hostname is returned. At 17, .local is appended to a bare
        // name, and a name already ending in .local. is kept unchanged.
        assertNull(AndroidCompat.getHostname(info));
        setTExtension("17");
        assertEquals("printer.local", AndroidCompat.getHostname(info));
        info.setHostname("printer.local.");
        assertEquals("printer.local.", AndroidCompat.getHostname(info));
    }

    // SdkExtensions reads the property once, in its static initializer, which is run again here.
    private static void setTExtension(String version) {
        ShadowSystemProperties.override("build.version.extensions.t", version);
        ReflectionHelpers.callStaticMethod(SdkExtensions.class, "__staticInitializer__");
    }

    @Test
    public void givesTheThreadId() {
        Thread thread = new Thread(() -> { });
        // The id must equal Thread.getId, even for a thread that was never started.
        assertEquals(thread.getId(), AndroidCompat.getThreadId(thread));
    }

    @Test
    public void configuresAudioRecording() {
        // The codec string opus maps to Opus, and the sixteenth argument selects the pause mode, 2
        // giving PAUSE_RESUME.
        AudioRecordConfig config = new AudioRecordConfig("rec", "opus", 48000, 2, 128000, null, true, false, true, false, false, true, 3, true, 4096, 2, 7, null);
        assertEquals(AudioCodec.Opus, config.codec);
        assertEquals(PauseMode.PAUSE_RESUME, config.pauseMode);
        // copy returns a new object whose listed fields are all equal to the original's.
        AudioRecordConfig copy = config.copy();
        assertNotSame(config, copy);
        assertEquals(Arrays.asList("rec", AudioCodec.Opus, 48000, 2, 128000, true, false, true, 3, 4096, PauseMode.PAUSE_RESUME, 7),
                Arrays.asList(copy.name, copy.codec, copy.sampleRate, copy.channelCount, copy.bitRate, copy.echoCancel, copy.gainControl, copy.noiseSuppression, copy.sessionId, copy.bufferSize, copy.pauseMode, copy.maxAmplitude));
        // An unrecognised codec name such as mp3 falls back to AacLc.
        assertEquals(AudioCodec.AacLc, new AudioRecordConfig("rec", "mp3", 0, 1, 0, null, false, false, false, false, false, false, 0, false, 0, 0, null, null).codec);
        // A sixteenth argument of 0 gives NONE, and 1 gives PAUSE.
        assertEquals(PauseMode.NONE, new AudioRecordConfig("rec", "wav", 0, 1, 0, null, false, false, false, false, false, false, 0, false, 0, 0, null, null).pauseMode);
        assertEquals(PauseMode.PAUSE, new AudioRecordConfig("rec", "wav", 0, 1, 0, null, false, false, false, false, false, false, 0, false, 0, 1, null, null).pauseMode);
    }
}
