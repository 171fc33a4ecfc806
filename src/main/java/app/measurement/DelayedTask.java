/*
 * Base class for work posted once after a delay to a handler on the main looper. Subclasses supply
 * run. schedule cancels any pending post, records the start time and posts the runnable built from
 * this task. cancel clears the time and removes the post. All instances share one lazily created
 * handler.
 */
package app.measurement;

import android.os.Handler;

import androidx.appcompat.widget.j_2;

import app.clock.Clock;
import app.clock.DefaultClock;
import app.common.Preconditions;

import com.google.android.gms.internal.measurement.p0_2;

public abstract class DelayedTask
{
    public final AppComponents services;
    public final j_2 runnable;
    /**
     * Zero while nothing is scheduled; set to wall-clock time when schedule posts.
     */
    public volatile long startTimeMillis;
    public static volatile p0_2 handler;

    public DelayedTask(AppComponents services)
    {
        Preconditions.checkNotNull(services);
        this.services = services;
        this.runnable = new j_2(this, services, 26);
    }

    public abstract void run();

    public final void cancel()
    {
        startTimeMillis = 0L;
        getHandler().removeCallbacks(runnable);
    }

    public final void schedule(long milliseconds)
    {
        // Cancelling first keeps at most one post of this runnable pending, so a negative delay
        // only cancels.
        cancel();
        if(milliseconds >= 0L)
        {
            Clock clock = services.getClock();
            ((DefaultClock) clock).getClass();
            startTimeMillis = System.currentTimeMillis();
            if(!getHandler().postDelayed(runnable, milliseconds))
                services.getStorage().logger.error(milliseconds, "Failed to schedule delayed post. time");
        }
    }

    public final Handler getHandler()
    {
        if(handler != null)
            return handler;
        synchronized(DelayedTask.class)
        {
            // This second check runs under the class lock, so concurrent first calls create only
            // one handler. The volatile field lets the unlocked path see a fully built handler.
            if(handler == null)
                handler = new p0_2(services.getContext().getMainLooper());
            return handler;
        }
    }
}
