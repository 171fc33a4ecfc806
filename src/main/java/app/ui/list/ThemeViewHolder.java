/*
 * Holds a theme preview image and a second image view for one PresetAdapter row, and registers an
 * AppClickListener built with code 19 and this holder on the row view.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageView;

import com.cytatia.videoplayer.R;

import app.tracks.PresetAdapter;
import androidx.recyclerview.widget.RecyclerView;

public final class ThemeViewHolder extends RecyclerView.ViewHolder {
    public final PresetAdapter adapter;
    public final ImageView themeImage;
    public final ImageView proImage;

    public ThemeViewHolder(final PresetAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;
        this.themeImage = v.findViewById(R.id.image_theme);
        this.proImage = v.findViewById(R.id.image_pro);


        v.setOnClickListener(new androidx.mediarouter.app.AppClickListener(
                19, ThemeViewHolder.this));
    }

    public static final int VIEW_TYPE = 0;

  
}
