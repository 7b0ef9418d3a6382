/*
 * Keeps the one stream listener that receives the channel's events.
 */
package transport;

/** Hands a channel's events to its listener. */
public final class ChannelHolder {
    public final StreamListener listener;

    public ChannelHolder(StreamListener listener) {
        this.listener = listener;
    }
}
