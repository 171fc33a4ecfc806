// Stand-in for AndroidX AccessibilityViewCommand (the app's files name it app.view.ViewAction): an
// accessibility action run on a view; true when it was handled.
package app.view;

import android.view.View;

public interface ViewAction {
    boolean onClick(View view);
}
