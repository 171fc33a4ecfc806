// Stand-in for the Play services DefaultClock (its time calls were inlined into the callers).
package app.clock;

public class DefaultClock implements Clock {
}
