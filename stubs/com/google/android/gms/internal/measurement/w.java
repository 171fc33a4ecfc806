// Stand-in for a Google Analytics measurement cached value type (R8 name w; type only).
package com.google.android.gms.internal.measurement;

public class w {
}
