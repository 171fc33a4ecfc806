// Stand-in for a javax.inject Provider in the Mobile Ads SDK dependency wiring.
package inject;

public interface ValueProvider {
    Object get();
}
