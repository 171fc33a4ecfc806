// Stand-in for the support library's MediaControllerCompat.Callback.StubCompat: the legacy session
// events a controller callback receives; every event is ignored by default.
package android.support.v4.media.session;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;

import java.util.ArrayList;

public abstract class SessionImplBase {
    public SessionImplBase(TransportControlsListener holder) {
    }

    public void onPrepareUnsupported() {
    }

    public void setMetadataUnsupported(MediaMetadataCompat metadata) {
    }

    public void setExtrasUnsupported(Bundle extras) {
    }

    public void setVolumeUnsupported(ParcelableVolumeInfo info) {
    }

    public void setQueueUnsupported(ArrayList queue) {
    }

    public void setTitleUnsupported(CharSequence title) {
    }
}
