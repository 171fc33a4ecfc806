// Stand-in for an object the Mobile Ads SDK dependency wiring provides (type only).
package video;

public class VideoDefaults {
}
