// Stand-in for an SDK object built from a Context (the files name it storage.StorageRoot): the
// app's private files folder of that SDK.
package storage;

import android.content.Context;

import java.io.File;

public class StorageRoot {
    public final File directory;

    public StorageRoot(Context context) {
        directory = context.getFilesDir();
    }
}
