// Stand-in for a Google Analytics measurement part (R8 name w4_2); it does nothing.
package app.measurement;

public class w4_2 {}
