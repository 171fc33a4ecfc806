/*
 * Creates an AppOpenManager for this application when the process starts and keeps it in a public
 * field.
 */
package com.cytatia.videoplayer.activity;

import android.app.Application;

import app.core.AppOpenManager;

public class MyApplication extends Application {

    public AppOpenManager appOpenManager;

    @Override
    public final void onCreate() {
        super.onCreate();
        appOpenManager = new AppOpenManager(this);
    }
}
