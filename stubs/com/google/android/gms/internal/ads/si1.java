// Stand-in for an R8-merged class: instance side = the AndroidX ViewDragHelper.Callback (drag
// callbacks with default answers, overridden by a swipe-dismiss callback); statics = Guava's
// array element check and checkNotNull, and the measurement database table setup.
package com.google.android.gms.internal.ads;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

public abstract class si1 {
    /** tryCaptureView */
    public abstract boolean F(View child, int pointerId);

    /** clampViewPositionHorizontal */
    public int i(View child, int left) {
        return 0;
    }

    /** clampViewPositionVertical */
    public int j(View child, int top) {
        return 0;
    }

    /** getViewHorizontalDragRange */
    public int p(View child) {
        return 0;
    }

    /** onViewCaptured */
    public void u(View child, int pointerId) {
    }

    /** onViewDragStateChanged */
    public void v(int state) {
    }

    /** onViewPositionChanged */
    public void w(View child, int left, int top) {
    }

    /** onViewReleased */
    public void x(View child, float xVelocity, float yVelocity) {
    }

    /** Checks that no element is null; returns the array. */
    public static Object[] t(Object[] array) {
        for (int i = 0; i < array.length; i++) {
            if (array[i] == null) {
                throw new NullPointerException("at index " + i);
            }
        }
        return array;
    }

    public static Object O(Object reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    /** Prepares a new measurement database file; nothing to do here. */
    public static void M(Object log, SQLiteDatabase database) {
    }

    /** Makes sure a measurement table exists. */
    public static void N(Object log, SQLiteDatabase database, String table, String createSql, String columns,
            String[] extraColumns) {
        database.execSQL(createSql);
    }
}
