// Stand-in for the Play services DynamiteModule.VersionPolicy.SelectionResult.
package moduleselect;

public class ModuleSelection {
    public int localVersion;
    public int remoteVersion;
    /** -1 local, 1 remote, 0 none. */
    public int selection;

    public ModuleSelection(int unused) {
    }
}
