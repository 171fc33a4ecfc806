// Stand-in for AppCompat ActionBar (androidx.appcompat.app): the support action bar of
// AppCompatActivity, handing each call to the framework ActionBar (a Toolbar set with
// setSupportActionBar, or the window's own bar).
package androidx.appcompat.app;

import android.graphics.drawable.Drawable;

public class ActionBar {
    final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    /** The support bar over a framework bar; used by AppCompatActivity (appcompat.BaseActivity). */
    public static ActionBar wrap(android.app.ActionBar bar) {
        return new ActionBar(bar);
    }

    public void setTitle(CharSequence title) {
        bar.setTitle(title);
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void setDisplayShowTitleEnabled(boolean showTitle) {
        bar.setDisplayShowTitleEnabled(showTitle);
    }

    public void setDisplayShowHomeEnabled(boolean showHome) {
        bar.setDisplayShowHomeEnabled(showHome);
    }

    public void show() {
        bar.show();
    }

    public void setHomeAsUpIndicator(Drawable indicator) {
        bar.setHomeAsUpIndicator(indicator);
    }
}
