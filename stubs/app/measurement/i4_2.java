// Stand-in for a Google Analytics measurement part (R8 name i4_2); it does nothing.
package app.measurement;

public class i4_2 {}
