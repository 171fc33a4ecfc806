// Stand-in for the Mobile Ads overlay intent data (what a click-through asks to open).
package adoverlay;

import android.content.Intent;

public class OverlayIntentData {
    public boolean launchForResult;
    public Intent intent;
    public String url;
    public String mimeType;
    public String packageName;
    public String componentName;
    public String intentFlags;
}
