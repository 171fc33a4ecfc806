// Stand-in for AndroidX WindowInsetsCompat.BuilderImpl29 (androidx.core.view; the files name it
// viewcompat.InsetsBuilder29): the API-29 insets builder.
package viewcompat;

public class InsetsBuilder29 extends InsetsBuilderBase {
}
