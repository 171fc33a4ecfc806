/*
 * Exposes the clock, context, log storage, settings and config that measurement code reads from
 * one holder.
 */
package app.measurement;

import android.content.Context;

import app.clock.Clock;
import app.settings.Settings;

public interface AppComponents
{
    Clock getClock();
    Context getContext();
    MeasurementLog getStorage();
    Settings getSettings();
    Config getConfig();
}
