/*
 * Click handler for the playlist sheet's two header buttons: index 0 shuffles the queue, and any
 * other index toggles the adapter's selection mode.
 */
package app.dialog;

import android.view.View;
import android.widget.Toast;

import com.cytatia.videoplayer.R;

import app.player.PlaylistManager;

public final class PlaylistClickListener implements View.OnClickListener {
    public final int index;
    public final PlaylistFragment2 owner;

    @Override
    public final void onClick(View view) {
        final PlaylistFragment2 f = owner;
        switch (index) {
        case 0:
            PlaylistManager.getInstance(f.context).shuffleQueue();
            // Rereads the saved playing position so the highlight, the scroll and the count all
            // match the shuffled queue.
            f.scrollToCurrent();
            Toast.makeText(f.context, f.getString(R.string.shuffle_the_playlist), Toast.LENGTH_SHORT).show();
            return;
        default:
            // notifyDataSetChanged rebinds every row so each one picks up the new mode. The edit
            // icon shows whether the next tap will enter or leave selection mode.
            if (f.adapter.selectionMode) {
                f.adapter.selectionMode = false;
                f.adapter.notifyDataSetChanged();
                f.editButton.setImageResource(R.drawable.ic_playlist_edit);
            } else {
                f.adapter.selectionMode = true;
                f.adapter.notifyDataSetChanged();
                f.editButton.setImageResource(R.drawable.ic_playlist_cancel);
            }
        }
    }

    public PlaylistClickListener(PlaylistFragment2 playlistFragment2, int i) {
        this.index = i;
        this.owner = playlistFragment2;
    }
}
