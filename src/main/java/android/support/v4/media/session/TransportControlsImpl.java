/*
 * Adapts the framework's MediaController.TransportControls to TransportControlsBase, forwarding
 * each command one-to-one.
 */
package android.support.v4.media.session;

import android.media.session.MediaController;

public class TransportControlsImpl extends TransportControlsBase {
    /**
     * The framework controls every command below is sent to.
     */
    public final MediaController.TransportControls controls;

    public TransportControlsImpl(MediaController.TransportControls controls) {
        super();
        this.controls = controls;
    }

    @Override
    public final void pause() {
        this.controls.pause();
    }

    @Override
    public final void play() {
        this.controls.play();
    }

    /**
     * Left non-final so a subclass can use the framework's direct prepare call in place of the
     * custom action.
     */
    @Override
    public void prepare() {
        // Prepare is sent as a custom action with no extras.
        this.controls.sendCustomAction("android.support.v4.media.session.action.PREPARE", null);
    }

    @Override
    public final void skipToNext() {
        this.controls.skipToNext();
    }

    @Override
    public final void skipToPrevious() {
        this.controls.skipToPrevious();
    }

    @Override
    public final void stop() {
        this.controls.stop();
    }
}
