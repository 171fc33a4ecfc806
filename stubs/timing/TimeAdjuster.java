// Stand-in for an engine time-adjusting interface (identity in the merged GenericDelegate).
package timing;

public interface TimeAdjuster {
    long adjust(long value);
}
