/*
 * Base fragment for the list screens. It holds the host activity, root view, list and
 * pull-to-refresh layout that subclasses fill in during onCreateView, and offers restore,
 * string-action and back hooks that do nothing by default. setRefreshing is ignored until a
 * refresh layout has been assigned.
 */
package app.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cytatia.videoplayer.activity.ActivityDefault;

import androidx.fragment.app.Fragment;

public class BaseListFragment extends Fragment {

    public static final int DEFAULT_POSITION = 0x0;
    public RecyclerView recyclerView;
    public ActivityDefault activity;
    public SwipeRefreshLayout swipeRefreshLayout;
    public View rootView;
    public boolean paused=false;

    @Override
    public final void onDestroy() {
        resumed=true;
        paused=true;
    }
    public final void setRefreshing(boolean isRefreshing) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(isRefreshing);
        }
    }
    public void restoreFromBundle(Bundle arg){}
    public void onAction(String type){};
    /**
     * True means back was not handled here; subclasses return false after leaving selection mode.
     */
    public boolean handleBack() {
    return true;
    }
}
