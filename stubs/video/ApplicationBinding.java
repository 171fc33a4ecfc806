// Stand-in for a Mobile Ads SDK object bound to the Application (type and constructor only).
package video;

import android.app.Application;

public class ApplicationBinding {
    public ApplicationBinding(Application application) {
    }
}
