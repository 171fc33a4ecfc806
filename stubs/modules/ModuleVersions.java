// Stand-in for the Play services DynamiteModule.VersionPolicy.IVersions: no module is present.
package modules;

import android.content.Context;

public class ModuleVersions {
    public int getLocalVersion(Context context, String moduleId) {
        return 0;
    }

    public int getRemoteVersion(Context context, String moduleId, boolean forceStaging) {
        return 0;
    }
}
