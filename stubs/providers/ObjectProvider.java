// Stand-in for a Firebase library interface of the merged helper (initialise, name).
package providers;

public interface ObjectProvider {
    void initialize();

    String getIdentifier();
}
