/*
 * Handles clicks on a video list row. The action code fixed at construction picks the response,
 * and both paths read the row's current adapter position from the owning holder at click time.
 */
package app.ui.list;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {

    public final int action;
    public final VideoViewHolder owner;

    public ActionClickListener(final VideoViewHolder owner, final int action) {
        this.action = action;
        this.owner = owner;
    }


    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // getAdapterPosition returns -1 while the holder is unbound or waiting to be
                // removed, so negative positions are ignored and not passed on.
                final int adapterPosition = owner.getAdapterPosition();
                if (adapterPosition >= 0) {
                    // In selection mode a tap toggles the row and redraws it. Outside selection
                    // mode the same tap reports onSortChanged instead.
                    if (owner.adapter.isSelectionMode()) {
                        VideoAdapter.toggleSelection(owner.adapter, adapterPosition);
                        owner.adapter.notifyItemChanged(adapterPosition);

                    } else {
                        owner.adapter.listener.onSortChanged(adapterPosition);
                    }

                }
                break;
            default:
                final int adapterPosition2 = owner.getAdapterPosition();
                if (adapterPosition2 >= 0) {
                    owner.adapter.listener.onItemClicked(view,
                            adapterPosition2);
                }
                break;
        }
    }
}
