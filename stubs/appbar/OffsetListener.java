// Stand-in for Material AppBarLayout.OnOffsetChangedListener (the app's files name it
// appbar.OffsetListener): told how far the app bar is scrolled up (0 down to -range).
package appbar;

import com.google.android.material.appbar.AppBarLayout;

public interface OffsetListener {
    void onOffsetChanged(AppBarLayout layout, int offset);
}
