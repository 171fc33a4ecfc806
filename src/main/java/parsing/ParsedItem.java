/*
 * Immutable value holding one parsed item: its media source, target channel config, timestamp,
 * horizontal and vertical scale, and index.
 */
package parsing;

import media.MediaSource;

import channel.ChannelConfig;

public final class ParsedItem {
    public final MediaSource source;
    public final ChannelConfig target;
    public final long timestamp;
    public final double scaleX;
    public final double scaleY;
    public final int index;

    /**
     * Only assigns fields; no argument is checked.
     */
    public ParsedItem(long timestamp, MediaSource source, ChannelConfig target, double scaleX, double scaleY, int index) {
        this.timestamp = timestamp;
        this.source = source;
        this.target = target;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.index = index;
    }
}
