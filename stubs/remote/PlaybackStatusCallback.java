// Stand-in for AndroidX RemotePlaybackClient.StatusCallback as the app subclasses it: holds the
// app's route controller (server.RouteController); what it does on a status update was merged into
// the client's status receiver (receivers.DispatchReceiver kind 3).
package remote;

public class PlaybackStatusCallback {
    public final Object controller;

    public PlaybackStatusCallback(Object controller) {
        this.controller = controller;
    }
}
