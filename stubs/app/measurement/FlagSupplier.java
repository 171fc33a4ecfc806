// Stand-in for the Google Analytics measurement flag supplier (R8 name c2_2).
package app.measurement;

public interface FlagSupplier {
    Object getFlag();
}
