// Stand-in for ExoPlayer's LoadErrorHandlingPolicy.FallbackSelection: what to exclude and for how long.
package fallback;

public final class FallbackChoice {
    public final int type;
    public final long durationMs;

    public FallbackChoice(int type, long durationMs) {
        this.type = type;
        this.durationMs = durationMs;
    }
}
