// Stand-in for the Google Analytics "log event" work item (R8 name q1_2).
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public class q1_2 {
    public q1_2(e1_2 client, String origin, String name, Bundle params, boolean fromApp) {
    }
}
