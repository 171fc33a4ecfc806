// Stand-in for AndroidX OnApplyWindowInsetsListener (androidx.core.view; the files name it p0.v_2):
// told the insets a view gets, returns the insets left for its children.
package androidx.core.view;

import android.view.View;

public interface OnApplyWindowInsetsListener {
    WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets);
}
