package unnamed;

import android.media.ExifInterface;

import java.io.IOException;

public final class ExifEditor {
    public final ExifInterface exif;

    public ExifEditor(String path) throws IOException {
        this.exif = new ExifInterface(path);
    }

    public String getAttribute(String tag) {
        return this.exif.getAttribute(tag);
    }

    public void setAttribute(String tag, String value) {
        this.exif.setAttribute(tag, value);
    }

    public void save() throws IOException {
        this.exif.saveAttributes();
    }
}
