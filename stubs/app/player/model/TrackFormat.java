// Stand-in for ExoPlayer's Format (also app.format.TrackFormat and app.player.model.FormatInfo): the
// fields the merged engine code reads.
package app.player.model;

import java.util.Collections;
import java.util.List;

public final class TrackFormat {
    public String sampleMimeType;
    public int channelCount = -1;
    public int sampleRate = -1;
    public int accessibilityChannel = -1;
    public List initializationData = Collections.emptyList();
}
