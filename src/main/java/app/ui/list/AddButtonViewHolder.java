/*
 * Holds the add-new row of a MediaListAdapter list. At construction it tints the add icon with the
 * preferred icon color, places it at the button's start, and attaches a click listener built with
 * code 17 and this holder.
 */
package app.ui.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;

import app.core.AppPreferences;
import app.tracks.MediaListAdapter;

import com.cytatia.videoplayer.R;

import androidx.core.content.ContextCompat;
import app.util.AppUtils;
import androidx.recyclerview.widget.RecyclerView;

public final class AddButtonViewHolder extends RecyclerView.ViewHolder {
    public static final int ITEM_TYPE = 0;
    public final MediaListAdapter adapter;

    public AddButtonViewHolder(MediaListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        Button addButton = view.findViewById(R.id.button_add_new);
        // The adapter's contextOrSubtitles field is cast to Context for both the drawable and the
        // preference lookup; a null drawable leaves the button without an icon.
        Drawable drawable = ContextCompat.getDrawable((Context) adapter.contextOrSubtitles, R.drawable.ic_button_add);
        if (drawable != null) {
            // setCompoundDrawablesRelative draws nothing without bounds; using the intrinsic size
            // keeps the icon unscaled.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.setColorFilter(AppUtils.createColorFilter(AppPreferences.getInstance((Context) adapter.contextOrSubtitles).getIconColor()));
            addButton.setCompoundDrawablesRelative(drawable, null, null, null);
        }
        addButton.setOnClickListener(new androidx.mediarouter.app.AppClickListener(17, this));
    }
}
