/*
 * Runs on a worker thread that MediaProcessor starts. It opens an HTTP connection, streams the
 * body to the path in 64 KiB reads, and posts progress and the final outcome to the main thread
 * through processor.dispatch. MediaProcessor.stop sets stopped, and the copy loop checks it before
 * each read.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A download session: fetches the url to the path, sending progress fractions, then hands the
 * finished job to the processor's completion handler on the main thread.
 */
public final class Download implements Runnable {
    public final MediaProcessor processor;
    public final String url;
    public final String path;
    public final ResultCallback reply;
    /**
     * The field is volatile so that the worker thread sees a stop set from another thread.
     */
    public volatile boolean stopped;

    public Download(MediaProcessor processor, String url, String path, ResultCallback reply) {
        this.processor = processor;
        this.url = url;
        this.path = path;
        this.reply = reply;
    }

    @Override
    public final void run() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(this.url).openConnection();
            try {
                // Any status outside 2xx is turned into an IOException, and so into a
                // download_failed answer; for example, 404 / 100 gives 4.
                if (connection.getResponseCode() / 100 != 2) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                // This is -1 when the server sends no length, and progress is then never posted.
                long total = connection.getContentLengthLong();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(this.path)) {
                    byte[] buffer = new byte[65536];
                    long received = 0;
                    int count;
                    while (!this.stopped && (count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                        received += count;
                        if (total > 0) {
                            // 32768 of 131072 bytes posts 0.25. One update is queued on the main
                            // thread per read.
                            this.processor.dispatch(new ProgressUpdate(this.processor, (double) received / total));
                        }
                    }
                }
            } finally {
                // The connection is disconnected whether the copy succeeded or threw.
                connection.disconnect();
            }
            // This line is reached only after both streams have closed, so the file is fully
            // written before the completion handler sees it.
            DownloadJob job = new DownloadJob(this.processor, new DoneFlag(), this.reply, this.path);
            // handle runs on the main thread, so an exception it throws is not caught by this
            // catch.
            this.processor.dispatch(() -> this.processor.completion.handle(job));
        } catch (Exception e) {
            // Every failure here, including a malformed URL, is answered on the main thread with
            // code 2.
            this.processor.dispatch(new ErrorResult(this.reply, e, 2));
        }
    }
}
