// Stand-in for the Play services Clock.
package app.clock;

public interface Clock {
}
