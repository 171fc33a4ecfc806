// Stand-in for AppCompat Toolbar (androidx.appcompat.widget): the framework Toolbar, inflated from
// the layouts and set as the activity's action bar; a layout's app:menu is inflated into its menu.
package androidx.appcompat.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {
    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        readMenu(context, attrs);
    }

    public Toolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readMenu(context, attrs);
    }

    private void readMenu(Context context, AttributeSet attrs) {
        int attr = context.getResources().getIdentifier("menu", "attr", context.getPackageName());
        if (attrs == null || attr == 0) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
        int menu = a.getResourceId(0, 0);
        a.recycle();
        if (menu != 0) {
            inflateMenu(menu);
        }
    }
}
