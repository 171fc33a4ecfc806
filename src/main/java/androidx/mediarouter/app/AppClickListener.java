/*
 * Runs one click action chosen by the kind given at construction, casting the target to the type
 * that kind expects. Row holders of the lists pass their adapter position on to a listener, and
 * the menu rows share performMenuAction. Other kinds act directly on a screen, dialog or fragment.
 * A kind paired with a target of another type throws ClassCastException at click time, not when
 * the listener is built.
 */
package androidx.mediarouter.app;

import android.app.Dialog;
import android.view.View;

import com.cytatia.videoplayer.R;
import com.cytatia.videoplayer.activity.ActivityPlaylist;
import com.cytatia.videoplayer.activity.ActivitySearch;
import com.cytatia.videoplayer.activity.ActivitySearchSong;
import com.google.android.gms.internal.ads.PlaylistNameDialog;

import app.core.AppPreferences;
import app.dialog.AddToPlaylistDialog;
import app.dialog.DeleteFragment;
import app.dialog.EndTimerDialog;
import app.dialog.SpeedDialogFragment;
import app.player.PlaylistManager;
import app.ui.MultiClickListener;
import app.ui.list.AddButtonViewHolder;
import app.ui.list.CheckBoxViewHolder;
import app.ui.list.HeaderViewHolder;
import app.ui.list.ItemCheckViewHolder;
import app.ui.list.ItemViewHolder;
import app.ui.list.SubtitleAdapter;
import app.ui.list.SubtitleFile;
import app.ui.list.SubtitleViewHolder;
import app.ui.list.ThemeViewHolder;
import app.ui2.MediaControllerView;
import app.ui2.MenuAdapter;
import app.ui2.MenuItem2;
import app.ui2.MenuItemHolder;
import app.ui2.SeekBarHolder;

import app.core.ItemActionListener;

/**
 * The app's click listeners, merged by R8 into one class and
 * chosen by kind. A row tap of a list goes to its listener's onSortChanged(position).
 * Kinds 1 and 3 were the "auto"/"none" rows of the player's track-selection popup, which nothing
 * builds (TrackListAdapter's SettingsFragment is never created); they do nothing here.
 */
public final class AppClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so one instance always runs the same branch; the click's View is only
     * read by kind 23.
     */
    public final int kind;
    public final Object target;

    public AppClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 8: {
                // The play button of a saved playlist plays it from the start.
                ActivityPlaylist activity = (ActivityPlaylist) target;
                // A null or empty list does nothing; otherwise the whole list is queued and index
                // 0 starts it from the first item.
                if (activity.items != null && activity.items.size() > 0) {
                    PlaylistManager.getInstance(activity).playQueue(activity, activity.items, 0);
                }
                break;
            }
            case 10:
                ((ActivitySearch) target).enterSelectionMode();
                break;
            case 11:
                ((ActivitySearchSong) target).enterSelectionMode();
                break;
            case 12:
                ((Dialog) target).dismiss();
                break;
            case 13: {
                ItemViewHolder holder = (ItemViewHolder) target;
                // The position goes to the listener unchecked, so it may be -1 when the row is no
                // longer bound to the adapter.
                holder.owner.callback.onSortChanged(holder.getAdapterPosition());
                break;
            }
            case 14: {
                ItemCheckViewHolder holder = (ItemCheckViewHolder) target;
                holder.adapter.toggle(holder.getAdapterPosition());
                break;
            }
            case 15: {
                SubtitleViewHolder holder = (SubtitleViewHolder) target;
                SubtitleAdapter adapter = holder.adapter;
                int position = holder.getAdapterPosition();
                // The range check skips a tap whose position is -1 or lies past the end of a list
                // that has shrunk.
                if (position >= 0 && position < adapter.items.size()) {
                    SubtitleFile item = adapter.items.get(position);
                    // selectedPosition holds the file's fileId, not its list index.
                    // notifyDataSetChanged redraws every row so the earlier mark clears, and only
                    // then is the listener told.
                    adapter.selectedPosition = item.fileId;
                    adapter.notifyDataSetChanged();
                    adapter.listener.onSubtitleSelected(item);
                }
                break;
            }
            case 16: {
                HeaderViewHolder holder = (HeaderViewHolder) target;
                // A header built without a listener ignores taps.
                if (holder.listener != null) {
                    holder.listener.onSortChanged(holder.getAdapterPosition());
                }
                break;
            }
            case 17: {
                AddButtonViewHolder holder = (AddButtonViewHolder) target;
                ((ItemActionListener) holder.adapter.listenerOrIcons).onSortChanged(holder.getAdapterPosition());
                break;
            }
            case 18: {
                CheckBoxViewHolder holder = (CheckBoxViewHolder) target;
                holder.adapter.listener.onSortChanged(holder.getAdapterPosition());
                break;
            }
            case 19: {
                ThemeViewHolder holder = (ThemeViewHolder) target;
                holder.adapter.listener.onSortChanged(holder.getAdapterPosition());
                break;
            }
            case 21: {
                // "Create new" of the add-to dialog: the new playlist gets the items right away.
                AddToPlaylistDialog dialog = (AddToPlaylistDialog) target;
                ((Dialog) new PlaylistNameDialog(dialog.activity, dialog.activity.getString(R.string.create_new),
                        new MultiClickListener(dialog, 1), -1L, "").b).show();
                break;
            }
            case 22: {
                DeleteFragment fragment = (DeleteFragment) target;
                // The flag is set before dismiss, so it is already true while the fragment closes.
                fragment.cancelled = true;
                fragment.dismiss();
                break;
            }
            case 23: {
                // Keeps playing: the sleep timer is cleared and the countdown closes.
                EndTimerDialog dialog = (EndTimerDialog) target;
                // A zero under "timer_set" clears the timer; apply writes in the background, so a
                // read right after still sees the new value in memory.
                AppPreferences.getInstance(view.getContext()).edit().putLong("timer_set", 0L).apply();
                dialog.dismiss();
                break;
            }
            case 24: {
                // Back to normal speed (progress 4 = 1.0x).
                SpeedDialogFragment fragment = (SpeedDialogFragment) target;
                fragment.speedSeekBar.setProgress(4);
                // The speed is applied directly as well, so it does not depend on the seek bar's
                // change callback firing.
                fragment.updateSpeedFromProgress(4);
                break;
            }
            case 25: {
                MenuItemHolder holder = (MenuItemHolder) target;
                performMenuAction(holder.menu, holder.getAdapterPosition());
                break;
            }
            case 26: {
                SeekBarHolder holder = (SeekBarHolder) target;
                performMenuAction(holder.menu, holder.getAdapterPosition());
                break;
            }
            // Every other kind, including 1 and 3, falls through here and the click does nothing.
            default:
                break;
        }
    }

    // A row of the player menu runs its action (the item's type is the action id).
    private static void performMenuAction(MenuAdapter menu, int position) {
        // Same bounds rule as case 15: -1 or a stale index is dropped. The menu's listener must be
        // a MediaControllerView and each item a MenuItem2.
        if (position >= 0 && position < menu.items.size()) {
            ((MediaControllerView) menu.listener).performAction(((MenuItem2) menu.items.get(position)).type);
        }
    }
}
