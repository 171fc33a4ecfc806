// Stand-in for the Crashlytics file manager (type only).
package crashcommon;

public class FileManager {
}
