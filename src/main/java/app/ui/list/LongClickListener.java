/*
 * Turns a long press on a list row into the start of multi-selection, choosing the holder type by
 * the action code each view holder passes in: 0 folder, 1 numbered, 2 song, 3 video, and any other
 * value playlist. Each branch acts only when the holder still has a position and the adapter is
 * not already selecting, then selects the pressed row and redraws the whole list.
 */
package app.ui.list;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.Locale;

import app.tracks.MediaListAdapter;
import androidx.recyclerview.widget.RecyclerView;

public final class LongClickListener implements View.OnLongClickListener {
	public final int action;
	public final RecyclerView.ViewHolder holder;

	public LongClickListener(RecyclerView.ViewHolder holder, int action) {
		this.action = action;
		this.holder = holder;
	}

	@Override
	public boolean onLongClick(View view) {
		switch (action) {
			case 0: {
				// Folder row: a long press enters selection mode on this row.
				FolderViewHolder folderHolder = (FolderViewHolder) holder;
				int p = folderHolder.getAdapterPosition();
				if (p >= 0) {
					MediaListAdapter sTracker = folderHolder.selectionTracker;
					if (!sTracker.isSelectionMode()) {
						sTracker.ensureSelection();
						sTracker.toggleSelection(p);
						sTracker.notifyDataSetChanged();
					}
				}
				break;
			}
			case 1: {
				// Numbered row: a long press enters selection mode on this row.
				NumberedViewHolder lMenuHolder = (NumberedViewHolder) holder;
				int p = lMenuHolder.getAdapterPosition();
				if (p >= 0) {
					MediaListAdapter sTracker = lMenuHolder.adapter;
					if (!sTracker.isSelectionMode()) {
						sTracker.ensureSelection();
						sTracker.toggleSelection(p);
						sTracker.notifyDataSetChanged();
					}
				}
				break;
			}
			case 2: {
				SongViewHolder songHolder = (SongViewHolder) holder;
				int p = songHolder.getAdapterPosition();
				if (p >= 0) {
					SongAdapter adapterSongs = songHolder.adapter;
					// A non-null selectedItems map marks selection mode here, so a press while
					// already selecting does nothing.
					if (adapterSongs.selectedItems == null) {
						adapterSongs.selectedItems = new LinkedHashMap<>();
						SongAdapter.toggleSelection(adapterSongs, p);
						adapterSongs.notifyDataSetChanged();
					}
				}
				break;
			}
			case 3: {
				VideoViewHolder videoHolder = (VideoViewHolder) holder;
				int p = videoHolder.getAdapterPosition();
				if (p >= 0) {
					VideoAdapter vAdapter = videoHolder.adapter;
					if (!vAdapter.isSelectionMode()) {
						vAdapter.enableSelection();
						VideoAdapter.toggleSelection(vAdapter, p);
						// A full refresh is needed because VideoAdapter hides the menu button of
						// every row while selecting, not only the pressed one.
						vAdapter.notifyDataSetChanged();
					}
				}
				break;
			}
			default: {
				PlaylistViewHolder playlistHolder = (PlaylistViewHolder) holder;
				int p = playlistHolder.getAdapterPosition();
				PlaylistAdapter aAdapter = playlistHolder.adapter;
				// PlaylistAdapter.toggleSelection reports nothing itself, so this branch builds
				// the count text, e.g. 1/12 after the first pick in a 12-item list, and sends it
				// to the listener.
				if (p >= 0 && !aAdapter.isSelectionMode()) {
					if (aAdapter.selected == null)
						aAdapter.selected = new LinkedHashMap<>();
					PlaylistAdapter.toggleSelection(aAdapter, aAdapter.items.get(p));
					String msg = String.format(Locale.getDefault(), "%d/%d", aAdapter.selected.size(), aAdapter.items.size());
					aAdapter.listener.onLanguageSelected(msg);
					aAdapter.notifyDataSetChanged();
				}
			}
		}
		// Returning true consumes the press, so on release the row's click listener does not
		// also fire.
		return true;
	}
}
