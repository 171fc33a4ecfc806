// Stand-in for AndroidX FontsContractCompat.FontInfo (androidx.core.provider; the files name it
// font.FontEntry): one font file of a family, with its weight and italic flag.
package font;

public class FontEntry {
    public int weight;
    public boolean italic;
}
