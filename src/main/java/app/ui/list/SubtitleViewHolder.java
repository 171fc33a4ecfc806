/*
 * Holds the title, path and check box of one subtitle row, tints the box from the color
 * preferences read through the adapter's context, and routes row taps to an AppClickListener built
 * with code 15 and this holder.
 */
package app.ui.list;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.cytatia.videoplayer.R;

import app.core.AppPreferences;
import androidx.recyclerview.widget.RecyclerView;

public final class SubtitleViewHolder extends RecyclerView.ViewHolder {
	public final static int ITEM_TYPE = 0;
	public final SubtitleAdapter adapter;
	public final TextView path;
	public final TextView title;
	public final AppCompatCheckBox checkBox;

	public SubtitleViewHolder(SubtitleAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
		title = itemView.findViewById(R.id.text_title);
		checkBox = itemView.findViewById(R.id.checkbox_subtitle);
		path = itemView.findViewById(R.id.text_path);
		// The first entry matches unchecked boxes and uses the icon color; the second matches
		// checked ones and uses the accent color.
		ColorStateList colorStateList = new ColorStateList(new int[][]{
				new int[]{-android.R.attr.state_checked},
				new int[]{android.R.attr.state_checked},
		}, new int[]{
				AppPreferences.getInstance(adapter.context).getIconColor(),
				AppPreferences.getInstance(adapter.context).getAccentColor()
		});
		checkBox.setButtonTintList(colorStateList);
		itemView.setOnClickListener(new androidx.mediarouter.app.AppClickListener(15, this));
	}

}
