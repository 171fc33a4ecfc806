// Stand-in for a javax.inject-like factory interface in the Firebase storage wiring.
package factory;

public interface ValueFactory {
    Object create();
}
