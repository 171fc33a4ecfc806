// Stand-in for ExoPlayer's SmoothStreaming SsManifest.
package streaming;

public final class StreamingManifest {
}
