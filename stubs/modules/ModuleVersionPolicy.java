// Stand-in for the Play services DynamiteModule.VersionPolicy.
package modules;

import android.content.Context;

import moduleselect.ModuleSelection;

public interface ModuleVersionPolicy {
    ModuleSelection selectModule(Context context, String moduleId, ModuleVersions versions);
}
