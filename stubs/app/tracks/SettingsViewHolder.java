// Stand-in for ExoPlayer UI's StyledPlayerControlView.SettingViewHolder: one settings row.
package app.tracks;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytatia.videoplayer.R;

public final class SettingsViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;
    public final TextView subtitle;
    public final ImageView icon;

    // owner is the control view (SettingsFragment) the row belongs to.
    public SettingsViewHolder(Object owner, View view) {
        super(view);
        this.title = view.findViewById(R.id.exo_main_text);
        this.subtitle = view.findViewById(R.id.exo_sub_text);
        this.icon = view.findViewById(R.id.exo_icon);
    }
}
