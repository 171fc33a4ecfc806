// Stand-in for ExoPlayer's AudioCapabilitiesReceiver: changed capabilities are dropped.
package app.task;

public final class AudioCapabilitiesWatcher {
    public static void onCapabilitiesChanged(AudioCapabilitiesWatcher watcher, AudioOutputCapabilities capabilities) {
    }
}
