/*
 * Transport controls whose prepare calls the framework's own prepare method instead of sending a
 * custom action.
 */
package android.support.v4.media.session;

import android.media.session.MediaController;

public class PrepareTransportControls extends ExtendedTransportControls {

    public PrepareTransportControls(MediaController.TransportControls controls) {
        super(controls);
    }

    @Override
    public final void prepare() {
        // Uses the controls field inherited from the parent class.
        this.controls.prepare();
    }
}
