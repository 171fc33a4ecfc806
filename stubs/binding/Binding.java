// Stand-in for a dependency-injection factory interface (the files name it binding.Binding): makes
// the object it binds.
package binding;

public interface Binding {
    Object createFactory();
}
