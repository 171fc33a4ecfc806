// Stand-in for ExoPlayer's DASH DashSegmentIndex, under the member names the merged f_2 gives it.
package dash;

import manifest.UriRange;

public interface SegmentTimeline {
    long getStartOffset();

    long getDurationOffset(long segmentNum);

    long getSegmentOffset(long timeUs, long periodDurationUs);

    long getClampedValue(long segmentNum, long periodDurationUs);

    long getLoadDelay(long periodDurationUs, long nowUnixTimeUs);

    long getUnsetTimeUs(long periodDurationUs, long nowUnixTimeUs);

    UriRange getSampleHolder(long segmentNum);

    long getPlayoutRatio(long periodDurationUs, long nowUnixTimeUs);

    long getSpeedRatio(long periodDurationUs);

    boolean isSeekable();
}
