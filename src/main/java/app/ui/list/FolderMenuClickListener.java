package app.ui.list;

import android.view.View;

import app.core.ItemActionListener;
import app.tracks.MediaListAdapter;

/**
 * Clicks for folder rows. Action 0 is the row and any other value is the menu button. The
 * adapter's data is cast to ItemActionListener, so it must implement that interface.
 */
public final class FolderMenuClickListener implements View.OnClickListener {
	public final int action;
	public final FolderViewHolder holder;

	public FolderMenuClickListener(FolderViewHolder holder, int action) {
		this.action = action;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		switch (action) {
			case 0: {
				// Row tap: toggle selection when in selection mode, otherwise report the tap.
				int p = holder.getAdapterPosition();
				if (p >= 0) {
					MediaListAdapter adapter = holder.selectionTracker;
					if (adapter.isSelectionMode()) {
						adapter.toggleSelection(p);
						adapter.notifyItemChanged(p);
					} else ((ItemActionListener) adapter.listenerOrIcons).onSortChanged(p);
				}
				break;
			}
			default: {
				// Menu button: report the tap together with its view.
				int p = holder.getAdapterPosition();
				if (p >= 0) ((ItemActionListener) holder.selectionTracker.listenerOrIcons).onItemClicked(view, p);
				break;
			}
		}
	}
}
