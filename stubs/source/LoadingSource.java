// Stand-in for ExoPlayer's SequenceableLoader.
package source;

public interface LoadingSource {
    boolean isLoading();

    long getNextLoadPosition();

    long getBufferedPosition();

    boolean continueLoadingAll(long positionUs);

    void reevaluateBufferAll(long positionUs);
}
