// Stand-in for ExoPlayer's NetworkTypeObserver: keeps the last network type reported.
package media;

public class NetworkTypeMonitor {
    public int networkType;

    public static void updateNetworkType(int networkType, NetworkTypeMonitor monitor) {
        monitor.networkType = networkType;
    }
}
