// Stand-in for the Crashlytics report file filters: kind 2 = session event files ("event..."),
// kind 3 = session files.
package crashcommon;

import java.io.File;
import java.io.FilenameFilter;

public class ReportFileFilter implements FilenameFilter {
    private final int kind;

    public ReportFileFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean accept(File dir, String name) {
        return kind != 2 || name.startsWith("event");
    }
}
