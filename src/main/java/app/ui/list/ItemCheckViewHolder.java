/*
 * Holds the check box of one row bound by a LanguageCatalog, tints it from the app's color
 * preferences, and routes row taps to an AppClickListener built with code 14 and this holder.
 */
package app.ui.list;

import android.content.res.ColorStateList;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.cytatia.videoplayer.R;

import app.core.AppPreferences;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemCheckViewHolder extends RecyclerView.ViewHolder {
	public final static int ITEM_TYPE = 0;
	public final AppCompatCheckBox checkBox;
	public final LanguageCatalog adapter;

	public ItemCheckViewHolder(LanguageCatalog adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
		checkBox = itemView.findViewById(R.id.text_name);
		// The negative state_checked entry matches when the box is unchecked, so unchecked boxes
		// get the icon color and checked ones the accent color.
		ColorStateList colorStateList = new ColorStateList(new int[][]{
				new int[]{-android.R.attr.state_checked},
				new int[]{android.R.attr.state_checked},
		}, new int[]{
				AppPreferences.getInstance(itemView.getContext()).getIconColor(),
				AppPreferences.getInstance(itemView.getContext()).getAccentColor()
		});
		checkBox.setButtonTintList(colorStateList);
		checkBox.setOnCheckedChangeListener(new NoOpCheckListener());
		itemView.setOnClickListener(new androidx.mediarouter.app.AppClickListener(14, this));
	}

}
