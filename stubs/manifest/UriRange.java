// Stand-in for ExoPlayer's DASH RangedUri (a type the merged f_2 only passes).
package manifest;

public final class UriRange {
}
