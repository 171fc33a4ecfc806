// Stand-in for a Google Analytics measurement part (R8 name t3_2); it does nothing.
package app.measurement;

public class t3_2 {}
