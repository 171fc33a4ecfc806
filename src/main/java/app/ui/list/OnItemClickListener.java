package app.ui.list;

import recycler.BaseViewHolder;

/**
 * Callback that receives the tapped row's holder rather than a position.
 */
public interface OnItemClickListener {
	void onItemClick(BaseViewHolder data);
}
