/*
 * Keeps one DispatchReceiver registered with the context while the registrar is active or has
 * listeners, and unregisters it once neither holds. Subclasses supply onReceive, and setActive
 * changes the flag and then re-runs the register/unregister check while holding the object's lock.
 */
package broadcast;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import receivers.DispatchReceiver;

import core.ServiceOwner;

import java.util.HashSet;

public abstract class ReceiverRegistrar {
    public final ServiceOwner owner;
    public final Context context;
    public final HashSet listeners = new HashSet();
    public final IntentFilter filter;
    public DispatchReceiver receiver = null;
    public volatile boolean active = false;

    public abstract void onReceive(Intent intent);

    public ReceiverRegistrar(ServiceOwner serviceOwner, IntentFilter filter, Context context2) {
        this.owner = serviceOwner;
        this.filter = filter;
        Context applicationContext = context2.getApplicationContext();
        // Prefers the application context and falls back to the passed context when
        // getApplicationContext returns null.
        this.context = applicationContext != null ? applicationContext : context2;
    }

    // Registers the receiver while it is needed and unregisters it once nothing needs it.
    public final void updateReceiver() {
        // The null check on receiver means repeated calls never register a second receiver while
        // one is held.
        if ((this.active || !this.listeners.isEmpty()) && this.receiver == null) {
            DispatchReceiver dispatchReceiver = new DispatchReceiver(this, 16);
            this.receiver = dispatchReceiver;
            this.context.registerReceiver(dispatchReceiver, this.filter);
        }
        // Clearing receiver after unregistering lets a later call register a fresh one.
        if (!this.active && this.listeners.isEmpty() && this.receiver != null) {
            this.context.unregisterReceiver(this.receiver);
            this.receiver = null;
        }
    }

    public final synchronized void setActive(boolean z) {
        this.active = z;
        updateReceiver();
    }
}
