// Stand-in for AppCompat's auto night-mode manager (AppCompatDelegateImpl.AutoNightModeManager;
// the files name it receivers.VideoListFragment): DispatchReceiver kind 0 tells it about a
// broadcast. Nothing in the app creates one, so it has no subclass here.
package receivers;

public abstract class VideoListFragment {
    public abstract void onBroadcastReceived();
}
