/*
 * Runs one media job and reports the outcome through the processor's dispatch with the stored
 * callback. Kind 0 reads a video's metadata into a map of width, height, duration, bitrate and
 * audio flag. Every other kind re-encodes an image as JPEG under a byte budget, writes it to dest,
 * copies EXIF tags from the source and reports the written size. Failures go out as FailureResult
 * codes or as an ErrorResult carrying the exception.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.Objects;

public final class MediaTask implements Runnable {
    /**
     * 0 selects the video metadata job; any other value selects the image compression job.
     */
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
                File file = path != null ? new File(path) : null;
                // A missing path, or a path that does not exist on disk, reports failure code 4.
                if (file != null && file.exists()) {
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    try {
                        mediaMetadataRetriever.setDataSource(file.getAbsolutePath());
                        String rotationText = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                        Integer parsedRotation;
                        // Missing or unparsable values fall back to 0, here and for width, height,
                        // duration and bitrate below.
                        int rotation = rotationText != null && (parsedRotation = LongParsers.parseInt(rotationText)) != null ? parsedRotation : 0;
                        String widthText = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                        Integer parsedWidth;
                        int width = widthText != null && (parsedWidth = LongParsers.parseInt(widthText)) != null ? parsedWidth : 0;
                        String heightText = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                        Integer parsedHeight;
                        int height = heightText != null && (parsedHeight = LongParsers.parseInt(heightText)) != null ? parsedHeight : 0;
                        int[] dimensions = new int[]{width, height};
                        // Width and height swap for videos rotated by a quarter turn.
                        int rotated = rotation != 90 && rotation != 270 ? 0 : 1;
                        // Example: a 1920x1080 video with rotation 90 reports width 1080 and
                        // height 1920.
                        KeyValue widthEntry = new KeyValue("width", rotated != 0 ? dimensions[1] : dimensions[0]);
                        KeyValue heightEntry = new KeyValue("height", rotated != 0 ? dimensions[0] : dimensions[1]);
                        String durationText = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        Long duration;
                        long durationMs = durationText != null && (duration = LongParsers.parseLong(durationText)) != null ? duration : 0L;
                        KeyValue durationEntry = new KeyValue("durationMs", durationMs);
                        String bitrateText = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
                        Integer parsedBitrate;
                        int bitrate = bitrateText != null && (parsedBitrate = LongParsers.parseInt(bitrateText)) != null ? parsedBitrate : 0;
                        KeyValue bitrateEntry = new KeyValue("bitrate", bitrate);
                        String hasAudioText = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
                        // True only when the retriever's value equals "yes"; null gives false.
                        KeyValue hasAudioEntry = new KeyValue("hasAudio", Objects.equals(hasAudioText, "yes"));
                        Map metadata = MapFactory.of(new KeyValue[]{widthEntry, heightEntry, durationEntry, bitrateEntry, hasAudioEntry});
                        this.processor.dispatch(new MetadataResult(1, this.callback, metadata));
                    } catch (Exception exception) {
                        // Any exception from reading metadata becomes an ErrorResult with 0.
                        this.processor.dispatch(new ErrorResult(this.callback, exception, 0));
                    } finally {
                        // Release runs in finally and its own failure is swallowed, so it cannot
                        // replace the result already dispatched.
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
                // Defaults are a 5242880-byte (5 MiB) budget and a maxSide of 4096 when the args
                // give none.
                int targetBytes = (num != null ? num : 5242880);
                num = (Integer) this.args.get("maxSide");
                int maxSide = (num != null ? num : 4096);
                // A missing path or dest, or a source file that does not exist, reports failure
                // code 0.
                if (path == null || dest == null || !new File(path).exists()) {
                    this.processor.dispatch(new FailureResult(this.callback, 0));
                } else {
                    try {
                        byte[] jpegBytes = null;
                        Bitmap bitmap = null;
                        int sampleSize = 1;
                        // Halves the decoded size until some JPEG quality fits the byte budget.
                        for (int attempt = 0; attempt < 5; attempt++) {
                            // Sample sizes go 1, 2, 4, 8, 16 over the five attempts; a null bitmap
                            // reports failure code 1 and stops.
                            bitmap = MediaProcessor.decodeBitmap(path, sampleSize, maxSide);
                            if (bitmap == null) {
                                this.processor.dispatch(new FailureResult(this.callback, 1));
                                return;
                            }
                            try {
                                int[] qualities = {92, 85, 78, 70, 62};
                                byte[] bestBytes = null;
                                // Qualities are tried from highest to lowest and the first whose
                                // output fits targetBytes wins. For example, if 92 gives 6,000,000
                                // bytes and 85 gives 4,800,000 against the 5 MiB default, 85 is
                                // kept.
                                for (int i = 0; i < qualities.length; i++) {
                                    int quality = qualities[i];
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                                    if (baos.size() <= targetBytes) {
                                        bestBytes = baos.toByteArray();
                                        break;
                                    }
                                }
                                if (bestBytes != null) {
                                    jpegBytes = bestBytes;
                                    // Leaving the loop here keeps the bitmap alive; it is recycled
                                    // only after the file is written.
                                    break;
                                }
                            } catch (Throwable e) {
                                bitmap.recycle();
                                throw e;
                            }
                            // No quality fitted, so this bitmap is freed before decoding again at
                            // double the sample size.
                            bitmap.recycle();
                            sampleSize *= 2;
                        }
                        byte[] bytes = jpegBytes;
                        // Five attempts without a fitting encoding report failure code 2.
                        if (bytes == null) {
                            this.processor.dispatch(new FailureResult(this.callback, 2));
                            return;
                        }
                        try {
                            try (FileOutputStream fos = new FileOutputStream(new File(dest))) {
                                fos.write(bytes);
                            }

                            // EXIF copying is best effort: any failure here is ignored and the
                            // written JPEG is kept. Only the first 15 entries of EXIF_TAGS are
                            // read, and tags absent from the source are not set.
                            try {
                                ExifInterface source = new ExifInterface(path);
                                ExifInterface target = new ExifInterface(dest);
                                String[] tags = MediaProcessor.EXIF_TAGS;
                                for (int index = 0; index < 15; index++) {
                                    String tag = tags[index];
                                    String value = source.getAttribute(tag);
                                    if (value != null) {
                                        target.setAttribute(tag, value);
                                    }
                                }
                                target.saveAttributes();
                            } catch (Exception ignored) {
                            }
                            // The size is read from disk after saveAttributes, so it includes any
                            // EXIF data added to the file.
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
