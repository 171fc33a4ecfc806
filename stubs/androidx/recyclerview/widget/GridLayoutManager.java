// Stand-in for AndroidX RecyclerView's GridLayoutManager: LinearLayoutManager with spanCount rows
// of equal width per line. Only the members the app calls.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    public GridLayoutManager(int spanCount) {
        super(VERTICAL);
        this.spanCount = Math.max(1, spanCount);
    }

    public GridLayoutManager(Context context, int spanCount) {
        this(spanCount);
    }
}
