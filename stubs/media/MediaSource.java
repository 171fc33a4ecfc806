// Stand-in for the Crashlytics Settings.SessionData (misnamed MediaSource).
package media;

public class MediaSource {
    public MediaSource(int maxCustomExceptionEvents, int maxCompleteSessionsCount) {
    }
}
