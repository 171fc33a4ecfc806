// Stand-in for the Mobile Ads overlay launch callback.
package adoverlay;

public interface LaunchCallback {
    void onLaunched();
}
