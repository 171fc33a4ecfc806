// Stand-in for the Crashlytics report-file comparators: kind 25 = by name, kind 26 = newest
// (highest name) first.
package sorting;

import java.io.File;
import java.util.Comparator;

public class FileComparator implements Comparator<File> {
    private final int kind;

    public FileComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(File a, File b) {
        int byName = a.getName().compareTo(b.getName());
        return kind == 26 ? -byName : byName;
    }
}
