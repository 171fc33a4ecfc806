// Stand-in for AndroidX WindowInsetsCompat.BuilderImpl (androidx.core.view; the files name it
// viewcompat.InsetsBuilderBase): nothing is built from it.
package viewcompat;

public class InsetsBuilderBase {
}
