/*
 * Click handler for SongViewHolder. Type 0, the row tap, toggles the row's selection while the
 * adapter's selectedItems is non-null and otherwise calls onSortChanged. Any other type, the more
 * button, calls onItemClicked with the view.
 */
package app.ui.list;

import android.view.View;

public final class SongClickListener implements View.OnClickListener {
    public final int type;
    public final SongViewHolder holder;

    public SongClickListener(SongViewHolder holder, int i) {
        this.type = i;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        SongViewHolder holder = this.holder;
        switch (i) {
            case 0:
                int clickedPosition = holder.getAdapterPosition();
                // A negative adapter position means the row has no current item, so the click is
                // ignored.
                if (clickedPosition >= 0) {
                    SongAdapter adapter = holder.adapter;
                    if (adapter.selectedItems != null) {
                        SongAdapter.toggleSelection(adapter, clickedPosition);
                        // notifyItemChanged rebinds only this row, so its background switches
                        // between the selected and plain drawables.
                        adapter.notifyItemChanged(clickedPosition);
                        return;
                    }
                    adapter.listener.onSortChanged(clickedPosition);
                    return;
                }
                return;
            default:
                int clickedPosition2 = holder.getAdapterPosition();
                if (clickedPosition2 >= 0) {
                    holder.adapter.listener.onItemClicked(view, clickedPosition2);
                    return;
                }
                return;
        }
    }
}
