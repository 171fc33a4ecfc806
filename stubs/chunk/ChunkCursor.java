// Stand-in for ExoPlayer's MediaChunkIterator.
package chunk;

public interface ChunkCursor {
    boolean next();

    long getStartTime();

    long getEndTime();
}
