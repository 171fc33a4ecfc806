// Stand-in for ExoPlayer's DataSource: a source of bytes (the stand-in reaches no network).
package app.upstream;

public interface DataSource {
}
