// Stand-in for ExoPlayer's metadata.Metadata (also h4.b_2): a listener value the app ignores.
package selection;

public final class MetadataOutput {
}
