package app.ui2;

/**
 * Listener of the equalizer's band bars (EqualizerView): a MultiCallback, which the view casts it
 * back to.
 */
public interface SeekCallback {
}
