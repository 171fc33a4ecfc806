// Stand-in for an R8-merged builder; kind 12 = the Firebase Installations entry builder.
package androidx.appcompat.widget;

import app.installations.storage.InstallationEntry;
import app.installations.storage.RegistrationStatus;

public class o4_2 {
    public String G;
    public String I;
    public String J;
    public long K;
    public long L;
    public String M;
    private RegistrationStatus status;

    public o4_2(int kind) {
    }

    /** Sets the registration status. */
    public void l(RegistrationStatus status) {
        this.status = status;
    }

    /** Builds the entry. */
    public InstallationEntry h() {
        InstallationEntry entry = new InstallationEntry();
        entry.installationId = G;
        entry.status = status;
        entry.authToken = I;
        entry.refreshToken = J;
        entry.expiresIn = K;
        entry.tokenCreationTime = L;
        entry.fisError = M;
        return entry;
    }
}
