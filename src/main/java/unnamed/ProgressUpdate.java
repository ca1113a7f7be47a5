/*
 * A Runnable that carries one progress value, to be posted and sent later.
 */
package unnamed;

/**
 * Sends a download's progress fraction to the Dart side.
 */
public final class ProgressUpdate implements Runnable {
    public final MediaProcessor processor;
    public final double fraction;

    public ProgressUpdate(MediaProcessor processor, double fraction) {
        this.processor = processor;
        this.fraction = fraction;
    }

    /**
     * Casts the processor's context host to ChannelHost, so the host must be one, and sends the
     * fraction as the argument of a progress call on MediaProcessor.CHANNEL.
     */
    @Override
    public final void run() {
        ((ChannelHost) this.processor.context.host).messenger.send(MediaProcessor.CHANNEL, "progress", this.fraction);
    }
}
