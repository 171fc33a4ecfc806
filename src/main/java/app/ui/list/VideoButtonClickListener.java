/*
 * Handles taps on a playlist row's controls by action code: 0 the remove button, 1 the row, any
 * other the menu button. Each branch skips when getAdapterPosition returns NO_POSITION (-1), such
 * as while the row is being removed, and otherwise reports the position to the adapter's listener.
 */
package app.ui.list;

import android.view.View;

import java.util.Locale;

public final class VideoButtonClickListener implements View.OnClickListener {
	public final int action;
	public final PlaylistViewHolder holder;

	public VideoButtonClickListener(PlaylistViewHolder holder, int action) {
		this.action = action;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		switch (action) {
			case 0: {
				int p = holder.getAdapterPosition();
				if (p >= 0) holder.adapter.listener.onPageChanged(p);
				break;
			}
			case 1: {
				int p = holder.getAdapterPosition();
				if (p >= 0) {
					PlaylistAdapter adapter = holder.adapter;
					if (adapter.isSelectionMode()) {
						PlaylistAdapter.toggleSelection(adapter, adapter.items.get(p));
						String msg = String.format(Locale.getDefault(), "%d/%d", adapter.selected.size(), adapter.items.size());
						adapter.listener.onLanguageSelected(msg);
						// Only this row's background changes, so a single-item refresh is enough.
						adapter.notifyItemChanged(p);
					} else adapter.listener.onSortChanged(p);
				}
				break;
			}
			default: {
				int p = holder.getAdapterPosition();
				if (p >= 0) holder.adapter.listener.onItemClicked(view, p);
			}
		}
	}
}
