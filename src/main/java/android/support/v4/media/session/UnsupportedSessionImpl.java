/*
 * A session implementation in which every one of its six overridden operations throws
 * AssertionError instead of acting.
 */
package android.support.v4.media.session;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;

import java.util.ArrayList;

public final class UnsupportedSessionImpl extends SessionImplBase {
    /**
     * Only hands the listener to the base class; this class keeps no state of its own.
     */
    public UnsupportedSessionImpl(TransportControlsListener holder) {
        super(holder);
    }

    /**
     * Throws on every call, so reaching any of these methods is treated as a broken assumption
     * rather than a recoverable error.
     */
    @Override
    public final void onPrepareUnsupported() {
        throw new AssertionError();
    }

    @Override
    public final void setMetadataUnsupported(MediaMetadataCompat data) {
        throw new AssertionError();
    }

    @Override
    public final void setExtrasUnsupported(Bundle data) {
        throw new AssertionError();
    }

    @Override
    public final void setVolumeUnsupported(ParcelableVolumeInfo data) {
        throw new AssertionError();
    }

    @Override
    public final void setQueueUnsupported(ArrayList data) {
        throw new AssertionError();
    }

    @Override
    public final void setTitleUnsupported(CharSequence title) {
        throw new AssertionError();
    }
}
