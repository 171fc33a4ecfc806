// Stand-in for AndroidX TypefaceCompat's StyleExtractor (androidx.core.graphics; the files name it
// graphics.ThemeCallback): the weight and italic flag of a font entry, under the names its only
// implementer gives them.
package graphics;

public interface ThemeCallback {
    int getStreamIndex(Object font);

    boolean isSyncFrame(Object font);
}
