/*
 * Static helpers for one-shot vibrations and for registering a DispatchReceiver.
 */
package app.ui2;

import android.content.Context;
import android.content.IntentFilter;
import android.os.VibrationEffect;

import receivers.DispatchReceiver;

public abstract class VibrationCompat {
    public static VibrationEffect createVibration(long duration) {
        // Amplitude 2 out of 255, a very weak pulse.
        return VibrationEffect.createOneShot(duration, 2);
    }

    public static VibrationEffect createDefaultVibration(long duration) {
        return VibrationEffect.createOneShot(duration, -1);
    }

    public static void registerReceiverCompat(Context context, DispatchReceiver receiver, IntentFilter filter) {
        // Flag 2 marks the receiver as exported; with no permission set, any app may send to it.
        context.registerReceiver(receiver, filter, null, null, 2);
    }
}
