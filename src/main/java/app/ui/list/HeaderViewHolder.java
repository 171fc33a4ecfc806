/*
 * Holds the title view of a header row and makes the whole row clickable through an
 * AppClickListener built with code 16 and this holder; listener is not set here.
 */
package app.ui.list;

import android.view.View;
import android.widget.TextView;

import com.cytatia.videoplayer.R;

import app.core.ItemActionListener;
import androidx.recyclerview.widget.RecyclerView;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {
	public static final int ITEM_TYPE = 0;
	public final TextView title;
	public ItemActionListener listener;

	public HeaderViewHolder(View itemView) {
		super(itemView);
		title = itemView.findViewById(R.id.text_title);
		itemView.setOnClickListener(new androidx.mediarouter.app.AppClickListener(16, this));
	}
}
