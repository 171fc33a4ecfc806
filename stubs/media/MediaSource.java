// Stand-in for the Crashlytics Settings.SessionData (misnamed MediaSource).
package media;

public class MediaSource {
    public final int maxCustomExceptionEvents;
    public final int maxCompleteSessionsCount;

    public MediaSource(int maxCustomExceptionEvents, int maxCompleteSessionsCount) {
        this.maxCustomExceptionEvents = maxCustomExceptionEvents;
        this.maxCompleteSessionsCount = maxCompleteSessionsCount;
    }
}
