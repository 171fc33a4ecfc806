// Stand-in for ExoPlayer's AudioCapabilitiesReceiver: keeps the latest audio output capabilities.
package app.task;

public final class AudioCapabilitiesWatcher {
    public AudioOutputCapabilities capabilities;

    public static void onCapabilitiesChanged(AudioCapabilitiesWatcher watcher, AudioOutputCapabilities capabilities) {
        watcher.capabilities = capabilities;
    }
}
