// Stand-in for a library object the merged dependency wiring creates (type only; not the app's
// reload flags).
package library;

public class LibraryState {
}
