// Stand-in for the Crashlytics report file store: report folders under the app's files folder
// (nothing leaves the process).
package crash.events;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReportStorage {
    /** Folders (File). */
    public final Object sessionsDir;
    public final Object reportsDir;
    public final Object priorityReportsDir;
    public final Object nativeReportsDir;

    /**
     * The folders are not created here, while the Crashlytics file store creates them when
     * constructed.
     */
    public ReportStorage(File root) {
        sessionsDir = new File(root, "sessions");
        reportsDir = new File(root, "reports");
        priorityReportsDir = new File(root, "priority-reports");
        nativeReportsDir = new File(root, "native-reports");
    }

    public static List toList(File[] files) {
        return files == null ? new ArrayList() : new ArrayList(Arrays.asList(files));
    }

    public static void deleteFile(File file) {
        file.delete();
    }

    public File getSessionFile(String sessionId, String fileName) {
        File dir = new File((File) sessionsDir, sessionId);
        dir.mkdirs();
        return new File(dir, fileName);
    }
}
