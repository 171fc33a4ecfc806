// Stand-in for the Mobile Ads SDK dependency provider of the Application.
package video;

public interface ApplicationProvider {
    Object provide();
}
