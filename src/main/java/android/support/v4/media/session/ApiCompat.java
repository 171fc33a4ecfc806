/*
 * Static helpers that each wrap a single platform or library call, so callers get a UTC ICU time
 * zone, a crypto pattern, a long-keyed comparator, a priority queue, a collection spliterator or
 * drag-and-drop permissions without touching those APIs directly.
 */
package android.support.v4.media.session;

import android.app.Activity;
import android.icu.util.TimeZone;
import android.media.MediaCodec;
import android.view.DragEvent;

import measurement.LongKeyExtractor;

import java.util.Collection;
import java.util.Comparator;
import java.util.PriorityQueue;
import java.util.Spliterator;
import java.util.Spliterators;

public abstract class ApiCompat {
    public static TimeZone getUtcTimeZone() {
        return TimeZone.getTimeZone("UTC");
    }

    public static MediaCodec.CryptoInfo.Pattern newCryptoPattern(int blockToEncrypt, int blocksToSkip) {
        return new MediaCodec.CryptoInfo.Pattern(blockToEncrypt, blocksToSkip);
    }

    /**
     * Keys come from LongKeyExtractor.INSTANCE and are ordered numerically by Long::compare; the
     * raw return type leaves the element type to the caller.
     */
    public static Comparator longComparator() {
        return Comparator.comparing(LongKeyExtractor.INSTANCE, Long::compare);
    }

    /**
     * The queue's head is the element the given comparator ranks lowest.
     */
    public static PriorityQueue newPriorityQueue(Comparator comparator) {
        return new PriorityQueue<>(comparator);
    }

    public static Spliterator spliteratorOf(Collection collection) {
        // The second argument is a set of characteristic flags; the size is read from the
        // collection itself, so the spliterator is meant for a collection that is not resized
        // while it is traversed.
        return Spliterators.spliterator(collection, 0x510);
    }

    public static void requestDragAndDropPermissions(Activity activity, DragEvent dragEvent) {
        activity.requestDragAndDropPermissions(dragEvent);
    }

}
