/*
 * Gives a stable installation id: the first call writes a random UUID to the cache file, and every
 * later call reads the same text back.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

/**
 * Keeps the installation id in its cache file; a missing file means a new id.
 */
public final class FidManager implements FidProvider {
    public final FidCache cache;

    public FidManager(FidCache cache) {
        this.cache = cache;
    }

    /**
     * getId is synchronized, so two first calls on this instance can't each create and write a
     * different id.
     */
    @Override
    public synchronized String getId() {
        File file = this.cache.getFile();
        try {
            if (file.exists()) {
                return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            }
            String id = UUID.randomUUID().toString();
            Files.write(file.toPath(), id.getBytes(StandardCharsets.UTF_8));
            return id;
        } catch (IOException e) {
            // I/O errors are rethrown unchecked because getId declares no checked exceptions.
            throw new UncheckedIOException(e);
        }
    }
}
