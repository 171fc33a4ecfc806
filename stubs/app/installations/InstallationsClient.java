// Stand-in for Firebase Installations. Plain stand-in: no server is reached, so registering or
// refreshing always fails; the entry is kept in memory only.
package app.installations;

import app.installations.storage.InstallationEntry;
import app.platform.AppHandle;

import com.google.firebase.installations.FirebaseInstallationsException;

public class InstallationsClient {
    public static final Object LOCK = new Object();

    public final AppHandle app;
    public final Store store = new Store();

    public InstallationsClient(AppHandle app) {
        this.app = app;
    }

    public InstallationEntry refreshToken(InstallationEntry entry) throws FirebaseInstallationsException {
        throw new FirebaseInstallationsException();
    }

    public InstallationEntry registerInstallation(InstallationEntry entry) throws FirebaseInstallationsException {
        throw new FirebaseInstallationsException();
    }

    public void saveEntry(InstallationEntry entry) {
        store.entry = entry;
    }

    public void onEntryChanged(InstallationEntry previous, InstallationEntry current) {
    }

    public void cacheInstallationId(String id) {
    }

    public void notifyFailure() {
    }

    public void notifyResult(InstallationEntry entry) {
    }

    /** The stored entry, in memory. */
    public static final class Store {
        InstallationEntry entry = new InstallationEntry();

        public InstallationEntry readEntry() {
            return entry;
        }
    }
}
