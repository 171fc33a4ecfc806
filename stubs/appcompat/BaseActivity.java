// Stand-in for AppCompat AppCompatActivity (androidx.appcompat.app.AppCompatActivity; the files name
// it appcompat/base/receivers/appbase.BaseActivity, compat.CompatActivity and receivers.n_2): a
// FragmentActivity whose support action bar is a Toolbar from the layout (set as the window's
// action bar).
package appcompat;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import fragment.ActivityHost;

public class BaseActivity extends ActivityHost {
    private ActionBar supportActionBar;

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
        supportActionBar = null;
    }

    public ActionBar getSupportActionBar() {
        if (supportActionBar == null) {
            android.app.ActionBar bar = getActionBar();
            if (bar != null) supportActionBar = ActionBar.wrap(bar);
        }
        return supportActionBar;
    }
}
