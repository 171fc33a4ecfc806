// Stand-in for the Google Analytics measurement SDK client (R8 name e1_2): queued work is dropped;
// nothing leaves the process.
package com.google.android.gms.internal.measurement;

public class e1_2 {
    /** Queues measurement work (an event to log); dropped. */
    public void f(q1_2 work) {
    }
}
