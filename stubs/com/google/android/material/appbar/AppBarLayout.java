// Stand-in for Material AppBarLayout: a vertical LinearLayout for the toolbar area that keeps its
// offset listeners and reports how far it could scroll. Nothing here scrolls it, so its offset
// stays 0 and no offset change is reported. Only the members the app calls.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;

import appbar.OffsetListener;

public class AppBarLayout extends LinearLayout {
    private final ArrayList<OffsetListener> listeners = new ArrayList<>();

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addOnOffsetChangedListener(OffsetListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    /** Height the bar could scroll away: all of its children. */
    public int getTotalScrollRange() {
        int range = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
            range += getChildAt(i).getHeight() + lp.topMargin + lp.bottomMargin;
        }
        return range;
    }
}
