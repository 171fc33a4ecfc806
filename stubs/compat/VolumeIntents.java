// Stand-in for the API-29 call that R8 outlined (the files name it compat.VolumeIntents): the
// intent that asks for access to a storage volume's document tree.
package compat;

import android.content.Intent;
import android.os.storage.StorageVolume;

public final class VolumeIntents {
    public static Intent openTreeIntent(StorageVolume volume) {
        return volume.createOpenDocumentTreeIntent();
    }
}
