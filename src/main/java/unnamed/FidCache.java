/*
 * Holds the file where an installation id is kept and only hands it out.
 */
package unnamed;

import java.io.File;

/**
 * The file that keeps the installation id.
 */
public final class FidCache {
    private final File file;

    public FidCache(File file) {
        this.file = file;
    }

    public File getFile() {
        return this.file;
    }
}
