// Stand-in for AndroidX ViewCompat.postOnAnimation (the app's files name it
// viewcompat.ViewAnimations): runs the action on the view's next animation frame.
package viewcompat;

import android.view.View;

public final class ViewAnimations {
    public static void postOnAnimation(View view, Runnable action) {
        view.postOnAnimation(action);
    }
}
