// Stand-in for ExoPlayer's DecoderReuseEvaluation (type only).
package app.player.decoder;

public class DecoderInfo {
}
