/*
 * Bundles what the completion handler needs to answer a finished download: the processor, a new
 * DoneFlag, the reply and the saved file's path.
 */
package unnamed;

public final class DownloadJob {
    public final MediaProcessor processor;
    public final DoneFlag state;
    public final ResultCallback result;
    public final String path;

    public DownloadJob(MediaProcessor processor, DoneFlag state, ResultCallback result, String path) {
        this.processor = processor;
        this.state = state;
        this.result = result;
        this.path = path;
    }
}
