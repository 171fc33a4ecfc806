// Stand-in for an SDK's versioned file cache (the files name it storage.VersionedFiles): files in one
// folder, each starting with the version that wrote it. Nothing in the app creates one.
package storage;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VersionedFiles {
    public interface VersionSource {
        int getVersion();
    }

    public final File directory;
    public final VersionSource versionSource;

    public VersionedFiles(File directory, VersionSource versionSource) {
        this.directory = directory;
        this.versionSource = versionSource;
    }

    public List<File> listFiles() {
        File[] files = directory.listFiles();
        return files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
    }

    /** The version written at the start of the file, or -1 when it cannot be read. */
    public static int readVersion(File file, boolean quiet) {
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            return in.readInt();
        } catch (IOException e) {
            if (!quiet) throw new IllegalStateException(e);
            return -1;
        }
    }

    public static void deleteFile(File file) {
        file.delete();
    }
}
