// Stand-in for AndroidX ProfileInstaller's DiagnosticsCallback (the app's files name it
// profile.ProfileInstallCallback): told the results of installing a baseline profile, which
// never happens here.
package profile;

public interface ProfileInstallCallback {
    void onResultReceived(int code, Object data);

    void onProfileCompressed();
}
