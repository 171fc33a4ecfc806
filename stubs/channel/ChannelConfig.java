// Stand-in for the Crashlytics Settings.FeatureFlagData (misnamed ChannelConfig).
package channel;

public class ChannelConfig {
    public ChannelConfig(boolean collectReports, boolean collectAnrs, boolean collectBuildIds) {
    }
}
