/*
 * Click handler for PlaylistViewHolder2: type 0, the row tap, calls the holder's listener with
 * onSortChanged, and any other type, the remove button, calls onItemClicked with the clicked view.
 */
package app.ui.list;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final int type;
    public final PlaylistViewHolder2 holder;

    public ItemClickListener(PlaylistViewHolder2 holder, int type) {
        this.type = type;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        PlaylistViewHolder2 holder = this.holder;
        switch (i) {
            case 0:
                int clickedPosition = holder.getAdapterPosition();
                // A negative position means the holder is not bound to a current item, so nothing
                // is reported; listener is read at click time and is set by PlaylistAdapter2 when
                // the holder is created.
                if (clickedPosition >= 0) {
                    holder.listener.onSortChanged(clickedPosition);
                }
                return;
            default:
                int clickedPosition2 = holder.getAdapterPosition();
                if (clickedPosition2 >= 0) {
                    holder.listener.onItemClicked(view, clickedPosition2);
                }
                return;
        }
    }
}
