// Stand-in for the Crashlytics settings source: fixed local settings.
package crashsettings;

public class SettingsSource {
    private final Settings settings = new Settings();

    public Settings getSettings() {
        return settings;
    }

    public static final class Settings {
        public final Session session = new Session();
    }

    public static final class Session {
        public int maxEvents = 64;
    }
}
