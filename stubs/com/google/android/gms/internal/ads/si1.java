// Stand-in for an R8-merged class: Guava's array element check and checkNotNull, and the
// measurement database table setup.
package com.google.android.gms.internal.ads;

import android.database.sqlite.SQLiteDatabase;

public abstract class si1 {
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
