// Stand-in for ExoPlayer's LoadErrorHandlingPolicy.LoadErrorInfo (a type the HLS code only passes).
package loading;

public final class LoadFailureInfo {
}
