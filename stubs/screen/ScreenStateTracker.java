// Stand-in for the Mobile Ads SDK's screen/user-presence tracker.
package screen;

public class ScreenStateTracker {
    public boolean userPresent;
}
