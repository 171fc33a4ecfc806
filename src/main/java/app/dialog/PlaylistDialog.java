/*
 * Bottom sheet for PlaylistFragment2 in which Back first leaves the adapter's selection mode and
 * dismisses only when no selection is active.
 */
package app.dialog;

import android.content.Context;

import com.cytatia.videoplayer.R;

public final class PlaylistDialog extends sheet.BottomSheetDialog {
    public final PlaylistFragment2 owner;

    @Override
    public void onBackPressed() {
        PlaylistFragment2 f = owner;
        // The null check covers a Back press that arrives before the fragment has assigned its
        // adapter.
        if (f.adapter != null && f.adapter.selectionMode) {
            f.adapter.selectionMode = false;
            f.adapter.notifyDataSetChanged();
            f.editButton.setImageResource(R.drawable.ic_playlist_edit);
        } else {
            dismiss();
        }
    }

    public PlaylistDialog(PlaylistFragment2 playlistFragment2, Context mContext, int i) {
        super(mContext, i);
        this.owner = playlistFragment2;
    }
}
