/*
 * Supplies a text label for a position given as an integer index.
 */
package app.core;

public interface LabelProvider {
    String labelFor(int index);
}
