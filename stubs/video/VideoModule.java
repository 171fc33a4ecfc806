// Stand-in for a Mobile Ads SDK dependency module (type only).
package video;

public class VideoModule {
}
