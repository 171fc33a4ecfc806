// Stand-in for the javax.inject Provider as used by Google datatransport.
package provider;

public interface InstanceProvider {
    Object get();
}
