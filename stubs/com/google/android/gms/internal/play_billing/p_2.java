// Stand-in for the Play Billing internal BillingHelper logging: Android log only.
package com.google.android.gms.internal.play_billing;

import android.content.Intent;
import android.util.Log;

import app.results.BillingResult;

public final class p_2 {
    /** The billing result a store screen returned; 6 (error) when it returned none. */
    public static BillingResult b(Intent intent, String tag) {
        return new BillingResult(intent == null ? 6 : intent.getIntExtra("RESPONSE_CODE", 6));
    }

    public static void d(String tag, String message) {
        Log.v(tag, message);
    }

    public static void e(String tag, String message) {
        Log.w(tag, message);
    }

    public static void f(String tag, String message, Throwable t) {
        Log.w(tag, message, t);
    }
}
