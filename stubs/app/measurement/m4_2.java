// Stand-in for a Google Analytics measurement part (R8 name m4_2); it does nothing.
package app.measurement;

public class m4_2 {}
