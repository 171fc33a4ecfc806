package mode;

/**
 * The ordinal of ServiceMedia's play mode, as R8 left it after unboxing the enum (also named
 * v.h_2): playMode 1 fullscreen, 2 floating, 3 background and 4 cast give 0 to 3.
 */
public final class PlaybackModeHelper {
    public static int toPlayMode(int playMode) {
        return playMode - 1;
    }
}
