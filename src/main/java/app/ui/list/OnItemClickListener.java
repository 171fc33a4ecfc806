/*
 * Callback that receives a RecyclerView view holder as its only argument.
 */
package app.ui.list;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemClickListener {
	void onItemClick(RecyclerView.ViewHolder data);
}
