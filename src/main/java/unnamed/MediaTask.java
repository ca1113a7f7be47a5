package unnamed;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/**
 * Kind 0 reads video metadata; any other kind re-encodes an image as JPEG under a byte budget.
 * Failure codes: 0 missing input, 1 decode failure, 2 nothing fits the budget, 3 out of memory, 4
 * metadata file missing.
 */
public final class MediaTask implements Runnable {
    public final int kind;
    public final MediaProcessor processor;
    public final TaskArgs args;
    public final ResultCallback callback;

    public MediaTask(MediaProcessor processor, TaskArgs args, ResultCallback callback, int kind) {
        this.kind = kind;
        this.processor = processor;
        this.args = args;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                String path = (String) this.args.get("path");
                File file1 = path != null ? new File(path) : null;
                if (file1 != null && file1.exists()) {
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    try {
                        mediaMetadataRetriever.setDataSource(file1.getAbsolutePath());
                        String string = mediaMetadataRetriever.extractMetadata(24);
                        Integer num2;
                        // Missing or unparsable values become 0 rather than failing the task.
                        int rotation = string != null && (num2 = LongParsers.parseInt(string)) != null ? num2 : 0;
                        String string2 = mediaMetadataRetriever.extractMetadata(18);
                        Integer num3;
                        int width = string2 != null && (num3 = LongParsers.parseInt(string2)) != null ? num3 : 0;
                        String string3 = mediaMetadataRetriever.extractMetadata(19);
                        Integer num4;
                        int height = string3 != null && (num4 = LongParsers.parseInt(string3)) != null ? num4 : 0;
                        int[] dimensions = new int[]{width, height};
                        // Width and height swap for videos rotated by a quarter turn.
                        int rotated = rotation != 90 && rotation != 270 ? 0 : 1;
                        // For example, 1920x1080 with rotation 90 is reported as width 1080 and
                        // height 1920.
                        Integer value = Integer.valueOf(rotated != 0 ? dimensions[1] : dimensions[0]);
                        KeyValue pair = new KeyValue("width", value);
                        Integer value2 = Integer.valueOf(rotated != 0 ? dimensions[0] : dimensions[1]);
                        KeyValue pair2 = new KeyValue("height", value2);
                        String string4 = mediaMetadataRetriever.extractMetadata(9);
                        Long duration;
                        long durationMs = string4 != null && (duration = LongParsers.parseLong(string4)) != null ? duration : 0L;
                        Long value3 = Long.valueOf(durationMs);
                        KeyValue pair3 = new KeyValue("durationMs", value3);
                        String string5 = mediaMetadataRetriever.extractMetadata(20);
                        Integer parsedBitrate;
                        int bitrate = string5 != null && (parsedBitrate = LongParsers.parseInt(string5)) != null ? parsedBitrate : 0;
                        Integer value4 = Integer.valueOf(bitrate);
                        KeyValue pair4 = new KeyValue("bitrate", value4);
                        String string6 = mediaMetadataRetriever.extractMetadata(16);
                        // True only for the exact value "yes"; null gives false.
                        Boolean value5 = Equality.areEqual(string6, "yes");
                        KeyValue pair5 = new KeyValue("hasAudio", value5);
                        Map m = MapFactory.of(new KeyValue[]{pair, pair2, pair3, pair4, pair5});
                        this.processor.dispatch(new MetadataResult(1, this.callback, m));
                    } catch (Exception exception) {
                        // Reported as error code 0. The retriever is still released in finally,
                        // and any failure during release is swallowed.
                        this.processor.dispatch(new ErrorResult(this.callback, exception, 0));
                    } finally {
                        try {
                            mediaMetadataRetriever.release();
                        } catch (Exception exception) {}
                    }
                } else {
                    this.processor.dispatch(new FailureResult(this.callback, 4));
                }
                return;
            }
            default: {
                String path = (String) this.args.get("path");
                String dest = (String) this.args.get("dest");
                Integer num = (Integer) this.args.get("budget");
                // Defaults are 5242880 bytes (5 × 1024 × 1024) and a longest side of 4096.
                int targetBytes = (num != null ? num : 5242880);
                num = (Integer) this.args.get("maxSide");
                int maxSide = (num != null ? num : 4096);
                if (path == null || dest == null || !new File(path).exists()) {
                    this.processor.dispatch(new FailureResult(this.callback, 0));
                } else {
                    try {
                        byte[] jpegBytes = null;
                        Bitmap bitmap = null;
                        int sampleSize = 1;
                        // Halves the decoded size until some JPEG quality fits the byte budget.
                        for (int attempt = 0; attempt < 5; attempt++) {
                            bitmap = MediaProcessor.decodeBitmap(path, sampleSize, maxSide);
                            if (bitmap == null) {
                                this.processor.dispatch(new FailureResult(this.callback, 1));
                                return;
                            }
                            try {
                                int[] qualities = {92, 85, 78, 70, 62};
                                byte[] bestBytes = null;
                                for (int i3 = 0; i3 < qualities.length; i3++) {
                                    int quality = qualities[i3];
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                                    if (baos.size() <= targetBytes) {
                                        bestBytes = baos.toByteArray();
                                        break;
                                    }
                                }
                                if (bestBytes != null) {
                                    jpegBytes = bestBytes;
                                    // The winning bitmap is not recycled here; it stays alive
                                    // until the file is written and is recycled afterwards.
                                    break;
                                }
                            } catch (Throwable e) {
                                bitmap.recycle();
                                throw e;
                            }
                            // Each failed attempt frees its bitmap before the next decode, so only
                            // one bitmap is held at a time.
                            bitmap.recycle();
                            sampleSize *= 2;
                        }
                        byte[] bytes = jpegBytes;
                        if (bytes == null) {
                            this.processor.dispatch(new FailureResult(this.callback, 2));
                            return;
                        }
                        try {
                            try (FileOutputStream fos = new FileOutputStream(new File(dest))) {
                                fos.write(bytes);
                            }

                            try {
                                ExifEditor source = new ExifEditor(path);
                                ExifEditor target = new ExifEditor(dest);
                                String[] tags = MediaProcessor.EXIF_TAGS;
                                // Copies the first 15 entries of EXIF_TAGS, so that array needs at
                                // least 15 entries. A failed metadata copy is ignored and the JPEG
                                // still counts as written.
                                for (int index = 0; index < 15; index++) {
                                    String tag = tags[index];
                                    String value = source.getAttribute(tag);
                                    if (value != null) {
                                        target.setAttribute(tag, value);
                                    }
                                }
                                target.save();
                            } catch (Exception ignored) {
                            }
                            // Reports the size of the file on disk, not the length of the encoded
                            // array.
                            long targetSize = new File(dest).length();
                            this.processor.dispatch(new SizeResult(this.callback, targetSize));
                        } catch (Throwable e) {
                            bitmap.recycle();
                            throw e;
                        }
                        bitmap.recycle();
                    } catch (OutOfMemoryError e) {
                        this.processor.dispatch(new FailureResult(this.callback, 3));
                    } catch (Exception exception) {
                        this.processor.dispatch(new ErrorResult(this.callback, exception, 1));
                    }
                }
                return;
            }
        }
    }
}
