// Stand-in for the Mobile Ads SDK dependency Provider (misnamed VideoFragmentCallback).
package video;

public interface VideoFragmentCallback {
    Object get();
}
