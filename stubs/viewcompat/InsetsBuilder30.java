// Stand-in for AndroidX WindowInsetsCompat.BuilderImpl30 (androidx.core.view; the files name it
// viewcompat.InsetsBuilder30): the API-30 insets builder.
package viewcompat;

public class InsetsBuilder30 extends InsetsBuilder29 {
}
