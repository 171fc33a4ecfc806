// Stand-in for a Google Analytics measurement part (R8 name f2_2); it does nothing.
package app.measurement;

public class f2_2 {}
