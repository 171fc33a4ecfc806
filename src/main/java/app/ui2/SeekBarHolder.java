/*
 * Holds the menu row with the volume and brightness seek bars. Both bars get a 4 track height and
 * a 9 thumb size and are disabled. Clicks on the whole row go to a listener built with this
 * holder, and the owning adapter stays reachable through menu.
 */
package app.ui2;

import android.view.View;
import android.widget.TextView;

import com.cytatia.videoplayer.R;
import com.cytatia.videoplayer.view.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

public final class SeekBarHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE_SEEKBARS = 0;
    public final MenuAdapter menu;
    public final TextView titleText;
    public final SeekBar volumeSeekBar;
    public final SeekBar brightSeekBar;

    public SeekBarHolder(MenuAdapter adapter, View itemView) {
        super(itemView);

        menu = adapter;
        titleText = itemView.findViewById(R.id.text_title);
        brightSeekBar = itemView.findViewById(R.id.seekBar_bright);
        volumeSeekBar = itemView.findViewById(R.id.seekbar_volume);
        volumeSeekBar.setHeightProgress(4f);
        brightSeekBar.setHeightProgress(4f);
        volumeSeekBar.setSizeThumb(9f);
        brightSeekBar.setSizeThumb(9f);

        volumeSeekBar.setEnabled(false);
        brightSeekBar.setEnabled(false);
        itemView.setOnClickListener(new androidx.mediarouter.app.AppClickListener(26, this));
    }
}
