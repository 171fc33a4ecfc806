// Stand-in for Material CollapsingToolbarLayout: the FrameLayout inside an AppBarLayout that holds
// the toolbar; it draws no title of its own. Only the members the app calls.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CollapsingToolbarLayout extends FrameLayout {
    public CollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitleEnabled(boolean enabled) {
    }
}
