/*
 * Holds the settings for one audio recording: the constructor stores most values as given, turns a
 * numeric index into a PauseMode and resolves a codec id string against AudioCodec.entries. copy()
 * rebuilds the config by sending the current codec id and pause ordinal back through that same
 * constructor. The sample rate, channel count and bit rate are the only mutable fields, so a copy
 * takes whatever values they hold at the moment it is made.
 */
package unnamed;

import android.media.AudioDeviceInfo;

import java.util.Iterator;
import java.util.LinkedHashMap;

public final class AudioRecordConfig {
    public final String name;
    public int sampleRate;
    public int channelCount;
    public int bitRate;
    public final AudioDeviceInfo device;
    public final boolean echoCancel;
    public final boolean gainControl;
    public final boolean noiseSuppression;
    public final boolean autoGain;
    public final boolean muted;
    public final boolean stereo;
    public final int sessionId;
    public final boolean enabled;
    public final int bufferSize;
    public final AudioCodec codec;
    public final PauseMode pauseMode;
    public final Integer maxAmplitude;
    public final LinkedHashMap extras;

    public AudioRecordConfig(String name, String codecId, int sampleRate, int channelCount, int bitRate, AudioDeviceInfo device, boolean echoCancel, boolean gainControl, boolean noiseSuppression, boolean autoGain, boolean muted, boolean stereo, int sessionId, boolean enabled, int bufferSize, int pauseModeIndex, Integer maxAmplitude, LinkedHashMap extras) {
        this.name = name;
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.bitRate = bitRate;
        this.device = device;
        this.echoCancel = echoCancel;
        this.gainControl = gainControl;
        this.noiseSuppression = noiseSuppression;
        this.autoGain = autoGain;
        this.muted = muted;
        this.stereo = stereo;
        this.sessionId = sessionId;
        this.enabled = enabled;
        this.bufferSize = bufferSize;
        this.maxAmplitude = maxAmplitude;
        this.extras = extras;
        // Index 0 gives NONE, 2 gives PAUSE_RESUME, and every other value, including negatives and
        // anything above 2, gives PAUSE.
        PauseMode mode = PauseMode.NONE;
        if (pauseModeIndex != 0) {
            mode = PauseMode.PAUSE;
            if (pauseModeIndex != 1 && pauseModeIndex == 2) {
                mode = PauseMode.PAUSE_RESUME;
            }
        }
        this.pauseMode = mode;
        // Look up the codec by id, falling back to AAC-LC.
        AudioCodec match = null;
        // The first entry whose id equals codecId wins, and an unknown or null codecId leaves
        // match null and falls back to AacLc.
        Iterator iterator = AudioCodec.entries.iterator();
        while (iterator.hasNext()) {
            AudioCodec candidate = (AudioCodec)iterator.next();
            if (candidate.id.equals(codecId)) {
                match = candidate;
                break;
            }
        }
        this.codec = match == null ? AudioCodec.AacLc : match;
    }

    public final AudioRecordConfig copy() {
        // The device and the extras map are passed as the same references, so the copy and the
        // original share one extras map.
        return new AudioRecordConfig(this.name, this.codec.id, this.sampleRate, this.channelCount, this.bitRate, this.device, this.echoCancel, this.gainControl, this.noiseSuppression, this.autoGain, this.muted, this.stereo, this.sessionId, this.enabled, this.bufferSize, this.pauseMode.ordinal(), this.maxAmplitude, this.extras);
    }

}
