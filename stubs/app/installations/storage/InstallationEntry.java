// Stand-in for the Firebase Installations PersistedInstallationEntry (R8 name z9.a_2).
package app.installations.storage;

public class InstallationEntry {
    /** Unused marker constant read by the entry file reader. */
    public static final int h = 0;

    public String installationId;
    public RegistrationStatus status = RegistrationStatus.NOT_GENERATED;
    public String authToken;
    public String refreshToken;
    public long expiresIn;
    public long tokenCreationTime;
    public String fisError;
}
