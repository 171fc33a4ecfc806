// Stand-in for an engine type captured by one merged lambda of android.support.v4.media.f_2.
package app.player;

public final class FormatEvaluatorContext {
}
