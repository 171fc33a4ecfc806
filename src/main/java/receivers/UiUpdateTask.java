/*
 * Carries a worker thread's result to the main thread, where run chooses the screen to update by
 * kind and casts target and value to match. The two search kinds replace the screen's list
 * contents, redraw the adapter and show the new count. The default kind fills the add-to dialog's
 * list, unless the result is null or the dialog was cancelled in the meantime.
 */
package receivers;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytatia.versionpremium.PremiumActivity;
import com.cytatia.videoplayer.R;
import com.cytatia.videoplayer.activity.ActivitySearch;
import com.cytatia.videoplayer.activity.ActivitySearchSong;
import com.google.android.gms.internal.ads.go1;

import java.util.ArrayList;

import app.dialog.AddToPlaylistDialog;
import app.ui.list.AddItemAdapter;

/**
 * Hands a worker thread's result to the UI thread, one role per kind: 24 the product price to the
 * premium screen, 26 the video search results, 27 the song search results, 29 the playlist
 * targets of the add-to dialog.
 */
public final class UiUpdateTask implements Runnable {
    public final Object target;
    public final Object value;
    public final int kind;

    public UiUpdateTask(Object target, Object value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Each case casts target to its own screen type, so the kind and the target's type must
        // agree or the cast throws a ClassCastException.
        switch (kind) {
            case 24: {
                go1 billing = (go1) target;
                ((PremiumActivity) billing.e).priceText.setText((String) value);
                return;
            }
            case 26: {
                ActivitySearch activity = (ActivitySearch) target;
                // The list is emptied and refilled in place, then the adapter is told the whole
                // data set changed, and the count shown is the new size. For example, 12 results
                // give a count of 12, and an empty result gives an empty list and a count of 0.
                activity.videos.clear();
                activity.videos.addAll((ArrayList) value);
                activity.adapter.notifyDataSetChanged();
                activity.showVideoCount(activity.videos.size());
                return;
            }
            case 27: {
                ActivitySearchSong activity = (ActivitySearchSong) target;
                activity.songs.clear();
                activity.songs.addAll((ArrayList) value);
                activity.adapter.notifyDataSetChanged();
                activity.setSongCount(activity.songs.size());
                return;
            }
            default: {
                AddToPlaylistDialog dialog = (AddToPlaylistDialog) target;
                // A cancelled load sends null: nothing to show.
                if (value == null || dialog.cancelled) {
                    return;
                }
                // The list is stored on the dialog before the adapter is built from it. Each run
                // sets a new vertical, non-reversed layout manager and a new adapter on the
                // dialog's list view.
                dialog.selectableItems = (ArrayList) value;
                RecyclerView recyclerView = dialog.dialog.findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(dialog.activity, RecyclerView.VERTICAL, false));
                recyclerView.setAdapter(new AddItemAdapter(dialog.activity, dialog, dialog.selectableItems));
            }
        }
    }
}
