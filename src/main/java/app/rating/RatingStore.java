/*
 * Holds the rating prompt's settings and its preferences file. RatingClickListener reads and
 * writes the times_show, day_show_review and is_quota keys there. The dialog reaches this object
 * through the ListenerHolder callback, whose value is this instance.
 */
package app.rating;

import android.content.Context;
import android.content.SharedPreferences;

import app.callbacks.ListenerHolder;
import fragment.ActivityHost;

public final class RatingStore {
    public static boolean quotaReached = false;
    public final ListenerHolder callback = new ListenerHolder(3, this);
    public final Context context;
    public final long intervalDays;
    public final int maxShows;
    public final SharedPreferences prefs;

    public RatingStore(ActivityHost activityHost) {
        context = activityHost;
        intervalDays = 1;
        // Each cancel counts one showing. On the fifth, the quota flag is set.
        maxShows = 5;
        prefs = activityHost.getSharedPreferences("com.cytatia.library.review.rating", 0);
    }
}
