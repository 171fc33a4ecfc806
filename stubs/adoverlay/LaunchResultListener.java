// Stand-in for the Mobile Ads overlay launch-result listener.
package adoverlay;

public interface LaunchResultListener {
    void onResultCode(int resultCode);

    void onLaunchResult(boolean launched);
}
