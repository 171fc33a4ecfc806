/*
 * Bottom sheet that lists the queue held by PlaylistManager, highlights the playing entry, and
 * lets the user play, reorder and remove entries. onCreateDialog builds the whole UI, wiring the
 * adapter with this fragment as listener, an ItemTouchHelper for drags, and a receiver for
 * ACTION_MEDIA broadcasts. The playing index lives in AppPreferences as the playlist position.
 * Every edit keeps that index on the same item and copies it to adapter.selectedPosition. Edits
 * also set PlaylistManager.ready, and onDestroy starts the playback service when that flag is set.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytatia.videoplayer.FastScroller;
import com.cytatia.videoplayer.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import app.core.AppPreferences;
import app.core.DragScrollHelper;
import app.core.ItemActionListener;
import app.core.ProgressListener;
import app.model.MediaItem2;
import app.player.PlaylistManager;
import app.ui.list.OnItemClickListener;
import app.ui.list.PlaylistAdapter2;
import app.util.AppUtils;
import receivers.DispatchReceiver;

public class PlaylistFragment2 extends sheet.BaseDialogFragment implements ItemActionListener, OnItemClickListener, ProgressListener {
    public static final int NONE = 0;
    public Context context;
    public RecyclerView recyclerView;
    public PlaylistAdapter2 adapter;
    public TextView countText;
    public boolean isVideoMode = false;
    public DispatchReceiver receiver;
    public ItemTouchHelper itemTouchHelper;
    public ImageButton editButton;

    /**
     * isVideo picks the video theme, white controls and broadcast-based play requests.
     */
    public static void show(androidx.fragment.app.FragmentManager fragmentManager, boolean isVideo) {
        PlaylistFragment2 fragment = new PlaylistFragment2();
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_type", isVideo);
        fragment.setArguments(bundle);
        fragment.show(fragmentManager, "fragment_playlist_play");
    }

    /**
     * The content is built in onCreateDialog; returning null leaves the dialog's own layout in
     * place.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dialog.setOnShowListener(new BottomSheetShowListener(4));
        return null;
    }

    @Override
    public final void onDestroy() {
        resumed = true;
        try {
            // Nulling the receiver prevents a second unregister, and a failure here is only
            // printed.
            if (receiver != null) {
                context.unregisterReceiver(receiver);
                receiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // ready is set by both reordering and removal.
        PlaylistManager playlistManager = PlaylistManager.getInstance(context);
        if (playlistManager.ready) {
            playlistManager.startPlaybackService();
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        context = requireContext();
        Bundle bundle = arguments;
        if (bundle != null) {
            isVideoMode = bundle.getBoolean("key_type", false);
        }
        // isVideoMode has to be read from the arguments before the theme is chosen, so it must be
        // set through show.
        int themeId = isVideoMode ? R.style.BottomSheetDialogTheme : R.style.BottomSheetDialogThemeDefault;
        PlaylistDialog bottomSheetDialog = new PlaylistDialog(this, context, themeId);
        bottomSheetDialog.setContentView(R.layout.layout_fragment_playlist_play);
        countText = bottomSheetDialog.findViewById(R.id.text_title);
        AppPreferences pref = AppPreferences.getInstance(context);
        CardView background = bottomSheetDialog.findViewById(R.id.background);
        ImageButton shuffleButton = bottomSheetDialog.findViewById(R.id.button_shuffle);
        if (shuffleButton != null) {
            shuffleButton.setOnClickListener(new PlaylistClickListener(this, 0));
        }
        editButton = bottomSheetDialog.findViewById(R.id.button_edit);
        if (editButton != null) {
            editButton.setOnClickListener(new PlaylistClickListener(this, 1));
        }
        if (isVideoMode) {
            countText.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.color_white));
            if (shuffleButton != null) {
                shuffleButton.setColorFilter(androidx.core.content.ContextCompat.getColor(context, R.color.color_white));
            }
            if (background != null) {
                background.setCardBackgroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.color_background_black_alpha));
            }
            editButton.setColorFilter(androidx.core.content.ContextCompat.getColor(context, R.color.color_white));
        } else {
            if (shuffleButton != null) {
                shuffleButton.setColorFilter(pref.getIconColor());
            }
            if (background != null) {
                background.setCardBackgroundColor(pref.getBackgroundItemColor());
            }

            if (editButton != null) {
                editButton.setColorFilter(pref.getIconColor());
            }
        }
        recyclerView = bottomSheetDialog.findViewById(R.id.recyclerView);
        FastScroller fastScroller = bottomSheetDialog.findViewById(R.id.fast_scroller);
        // The adapter is handed PlaylistManager's queue list. The reorder and remove handlers
        // below change that list and then notify the adapter.
        adapter = new PlaylistAdapter2(context, (ArrayList<MediaItem2>) PlaylistManager.getInstance(context).playlist, this, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        itemTouchHelper = new ItemTouchHelper(new DragScrollHelper(this, 2));
        itemTouchHelper.attachToRecyclerView(recyclerView);
        if (fastScroller != null) {
            fastScroller.setRecyclerView(recyclerView);
        }
        // Selects and scrolls to the playing entry before the sheet appears.
        scrollToCurrent();
        receiver = new DispatchReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cytatia.videoplayer.ACTION_MEDIA");
        // 4: the receiver is not exported.
        androidx.core.content.ContextCompat.registerReceiver(context, receiver, filter, 4);
        return bottomSheetDialog;
    }

    /**
     * Reads the playing index from preferences, highlights it, scrolls to it and refreshes the
     * count. It needs recyclerView, adapter and countText, so it only works after onCreateDialog.
     */
    public final void scrollToCurrent() {
        int position = AppPreferences.getInstance(context).getPositionPlaylist();
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            layoutManager.scrollToPosition(position);
        }
        updateCount();
    }

    /**
     * An index outside the queue is ignored. The chosen item is saved as the playback state before
     * the play request is sent.
     */
    public final void playItem(int position) {
        PlaylistManager playlistManager = PlaylistManager.getInstance(context);
        if (position >= 0 && position < ((ArrayList<MediaItem2>) playlistManager.playlist).size()) {
            MediaItem2 item = ((ArrayList<MediaItem2>) playlistManager.playlist).get(position);
            playlistManager.savePlaybackState(item, position);
            if (isVideoMode) {
                // Video mode broadcasts action_play_new_video within this app's own package;
                // otherwise action_play_position goes out through AppUtils.sendAction.
                Intent intent = new Intent("com.cytatia.videoplayer.ACTION_MEDIA");
                intent.setPackage(context.getPackageName());
                intent.putExtra("key_type", "action_play_new_video");
                context.sendBroadcast(intent);
            } else {
                AppUtils.sendAction(context, "action_play_position");
            }
        }
    }

    /**
     * Shows the 1-based playing index over the queue size; for example, selectedPosition 2 in a
     * 10-item queue gives "3/10".
     */
    public final void updateCount() {
        final String text = String.format(Locale.getDefault(),
                "%d/%d", adapter.selectedPosition + 1, ((ArrayList<MediaItem2>) PlaylistManager.getInstance(context).playlist).size());
        countText.setText(text);
    }

    /**
     * A tap on a row plays that row, but does nothing here while selection mode is on.
     */
    @Override
    public final void onSortChanged(int position) {
        if (!adapter.selectionMode) {
            playItem(position);
        }
    }

    @Override
    public final void onPageChanged(int position) {

    }

    /**
     * Swaps the entries at from and to, and keeps the saved playing index on the same item. With
     * current 3, moving 3 to 4 sets it to 4; with current 4, the same move sets it to 3. Any other
     * current index is unchanged.
     */
    @Override
    public final void onProgress(int from, int to) {
        PlaylistManager playlistManager = PlaylistManager.getInstance(context);
        AppPreferences pref = AppPreferences.getInstance((Context) playlistManager.host);
        int position = pref.getPositionPlaylist();
        if (position == from) {
            pref.setPositionPlaylist(to);
        } else if (position == to) {
            pref.setPositionPlaylist(from);
        }
        Collections.swap((ArrayList<MediaItem2>) playlistManager.playlist, from, to);
        playlistManager.ready = true;
        // Read back after the update so the highlight follows the playing item.
        adapter.selectedPosition = AppPreferences.getInstance(context).getPositionPlaylist();
        adapter.notifyItemMoved(from, to);
        updateCount();
    }

    @Override
    public final void onItemClicked(View view, int position) {
        PlaylistManager playlistManager = PlaylistManager.getInstance(context);
        boolean removed;
        // The bounds check and the removal run together under the manager's lock.
        synchronized (playlistManager.lock) {
            removed = false;
            if (position >= 0 && position < ((ArrayList<MediaItem2>) playlistManager.playlist).size()) {
                ((ArrayList<MediaItem2>) playlistManager.playlist).remove(position);
                removed = true;
                playlistManager.ready = true;
            }
        }
        if (removed) {
            adapter.notifyItemRemoved(position);
            // Examples with current 5: removing 2 gives 4, and removing 7 leaves 5. Removing 5
            // plays whatever now sits at 5, or wraps to 0 and plays that if 5 was the last entry.
            // An emptied queue leaves the index at 0, which playItem ignores.
            int currentPosition = AppPreferences.getInstance(context).getPositionPlaylist();
            if (position < currentPosition) {
                currentPosition--;
            } else {
                if (currentPosition == position) {
                    if (currentPosition >= ((ArrayList<MediaItem2>) PlaylistManager.getInstance(context).playlist).size()) {
                        currentPosition = 0;
                    }
                    playItem(currentPosition);
                }
            }
            AppPreferences.getInstance(context).setPositionPlaylist(currentPosition);
            adapter.selectedPosition = currentPosition;
            updateCount();
        }
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder holder) {
        // Starts a drag for the given row through the ItemTouchHelper attached in onCreateDialog.
        itemTouchHelper.startDrag(holder);
    }

    @Override
    public final void onLanguageSelected(String language) {

    }

    @Override
    public final void onComplete() {

    }
}
