package j7;

import com.cytatia.videoplayer.activity.ActivitySearch;

/**
 * Query listener of the video search box: every change of the text runs the search.
 */
public final class SearchQueryListener implements androidx.appcompat.widget.SearchView.OnQueryTextListener {
    public final Object target;

    public SearchQueryListener(Object target) {
        this.target = target;
    }

    @Override
    public final void onQueryTextChange(String query) {
        ((ActivitySearch) target).searchFor(query);
    }
}
