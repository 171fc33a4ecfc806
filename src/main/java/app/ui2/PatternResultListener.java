package app.ui2;

/**
 * Told the pattern drawn on PatternLockView (the dot numbers in order).
 */
public interface PatternResultListener {
    void onResult(String pattern);
}
