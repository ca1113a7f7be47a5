/*
 * Lists the audio encodings, each with the string id it goes by across the channel.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * The audio encoders, by the id the Dart side uses.
 */
public enum AudioCodec {
    AacLc("aacLc"),
    AacEld("aacEld"),
    AacHe("aacHe"),
    AmrNb("amrNb"),
    AmrWb("amrWb"),
    Flac("flac"),
    Opus("opus"),
    Pcm16bits("pcm16bits"),
    Wav("wav");

    /**
     * Holds the constants in declaration order as a fixed-size list.
     */
    public static final List entries = Arrays.asList(values());
    public final String id;

    AudioCodec(String id) {
        this.id = id;
    }
}
