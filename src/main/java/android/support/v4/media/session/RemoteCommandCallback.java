/*
 * Session callback base that adds one abstract five-argument onCommand for subclasses to
 * implement.
 */
package android.support.v4.media.session;

import android.os.Bundle;

public abstract class RemoteCommandCallback implements RemoteSessionCallback{
    public abstract void onCommand(int arg0, int arg1, int arg2, Object arg3, Bundle arg4);
}
