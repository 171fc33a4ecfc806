// Stand-in for the Crashlytics Settings.FeatureFlagData (misnamed ChannelConfig).
package channel;

public class ChannelConfig {
    public final boolean collectReports;
    public final boolean collectAnrs;
    public final boolean collectBuildIds;

    public ChannelConfig(boolean collectReports, boolean collectAnrs, boolean collectBuildIds) {
        this.collectReports = collectReports;
        this.collectAnrs = collectAnrs;
        this.collectBuildIds = collectBuildIds;
    }
}
