/*
 * Routes media channel calls by method name. Metadata and compression each run a MediaTask on a
 * new thread, a download runs a Download session, and any other name is answered as not
 * implemented. Workers send their answers back through dispatch, which queues them on a
 * main-thread handler, and finished downloads go to the completion handler. Only the latest
 * download session is remembered, so stop reaches that one alone.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

/**
 * The media channel: video metadata, image compression and downloads, each run off the main
 * thread and answered on it.
 */
public final class MediaProcessor implements Callback {
    public static final String CHANNEL = "media";
    public static final String[] EXIF_TAGS = {
        ExifInterface.TAG_MAKE, ExifInterface.TAG_MODEL, ExifInterface.TAG_DATETIME,
        ExifInterface.TAG_DATETIME_ORIGINAL, ExifInterface.TAG_ORIENTATION,
        ExifInterface.TAG_GPS_LATITUDE, ExifInterface.TAG_GPS_LATITUDE_REF,
        ExifInterface.TAG_GPS_LONGITUDE, ExifInterface.TAG_GPS_LONGITUDE_REF,
        ExifInterface.TAG_GPS_ALTITUDE, ExifInterface.TAG_GPS_ALTITUDE_REF,
        ExifInterface.TAG_GPS_TIMESTAMP, ExifInterface.TAG_GPS_DATESTAMP,
        ExifInterface.TAG_FOCAL_LENGTH, ExifInterface.TAG_F_NUMBER
    };

    public final ChannelContext context;
    /**
     * The handler is bound to the main looper, so posted answers always run on the main thread,
     * whichever thread posts them.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final DispatchHandler completion;
    /**
     * Each download call replaces this field, so an earlier session keeps running but can no
     * longer be stopped.
     */
    public Download session;

    public MediaProcessor(ChannelContext context) {
        this.context = context;
        this.completion = new DispatchHandler(context, new ChannelConfig());
    }

    @Override
    public final void onMethodCall(TaskArgs call, MethodReply result) {
        switch (call.method) {
            case "videoMetadata":
                // Each call gets its own thread; the last argument tells MediaTask which job to
                // run, here 0.
                new Thread(new MediaTask(this, call, result, 0)).start();
                return;
            case "compressImage":
                new Thread(new MediaTask(this, call, result, 1)).start();
                return;
            case "download":
                // The url and path arguments are cast to String and are null when the caller omits
                // them.
                this.session = new Download(this, (String) call.argument("url"), (String) call.argument("path"), result);
                new Thread(this.session).start();
                return;
            default:
                // An unknown method is answered at once on the calling thread, with no worker
                // thread.
                result.notImplemented();
        }
    }

    // Runs the task on the main thread.
    public final void dispatch(Runnable task) {
        this.handler.post(task);
    }

    public final void stop() {
        if (this.session != null) {
            // This only raises the flag; the worker stops at its next loop check, and the
            // session's reply is still sent.
            this.session.stopped = true;
        }
    }

    // Decodes at the sample size, then scales down so that the longer side is at most maxSide.
    public static Bitmap decodeBitmap(String path, int sampleSize, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize decodes at a fraction of full size, so 4 gives a quarter of each side; the
        // decoder rounds it down to a power of two.
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // decodeFile gives null when the file is missing or can't be decoded, and that null is
        // passed on.
        if (bitmap == null) {
            return null;
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= maxSide) {
            return bitmap;
        }
        // A 4000x3000 decode with maxSide 1600 gives a scale of 0.4 and a 1600x1200 result.
        // Math.max keeps a very thin side from rounding to 0.
        float scale = (float) maxSide / longer;
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        // The unscaled bitmap is recycled to free its memory at once; only the scaled copy leaves
        // this method.
        bitmap.recycle();
        return scaled;
    }
}
