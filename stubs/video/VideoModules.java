// Stand-in for the Mobile Ads SDK holder of its shared module.
package video;

public final class VideoModules {
    public static final VideoModule shared = new VideoModule();
}
