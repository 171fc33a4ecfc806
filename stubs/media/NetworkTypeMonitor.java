// Stand-in for ExoPlayer's NetworkTypeObserver: a reported network type is dropped.
package media;

public class NetworkTypeMonitor {
    public static void updateNetworkType(int networkType, NetworkTypeMonitor monitor) {
    }
}
