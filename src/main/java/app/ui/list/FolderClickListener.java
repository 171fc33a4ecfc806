/*
 * Click handler for NumberedViewHolder rows; type 0 handles taps on the row and any other type
 * handles the more button. Each resolves the holder's current adapter position and reports it to
 * the adapter's listenerOrIcons, cast to ItemActionListener.
 */
package app.ui.list;

import android.view.View;

import app.core.ItemActionListener;
import app.tracks.MediaListAdapter;

public final class FolderClickListener implements View.OnClickListener {
    public final int type;
    public final NumberedViewHolder holder;

    public FolderClickListener(NumberedViewHolder holder, int i) {
        this.type = i;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        NumberedViewHolder holder = this.holder;
        switch (i) {
            case 0:
                int clickedPosition = holder.getAdapterPosition();
                // getAdapterPosition is negative when the holder has no current position, such as
                // during removal, so the tap is dropped.
                if (clickedPosition >= 0) {
                    MediaListAdapter adapter = holder.adapter;
                    // In selection mode a tap toggles the row and redraws only that row instead of
                    // reaching the listener.
                    if (adapter.isSelectionMode()) {
                        adapter.toggleSelection(clickedPosition);
                        adapter.notifyItemChanged(clickedPosition);
                        return;
                    }
                    ((ItemActionListener) adapter.listenerOrIcons).onSortChanged(clickedPosition);
                    return;
                }
                return;
            default:
                int clickedPosition2 = holder.getAdapterPosition();
                if (clickedPosition2 >= 0) {
                    ((ItemActionListener) holder.adapter.listenerOrIcons).onItemClicked(view, clickedPosition2);
                    return;
                }
                return;
        }
    }
}
