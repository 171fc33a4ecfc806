/*
 * Holds one item_playlist_play row: it looks up the card, image, title, duration, move, remove and
 * selection views. Row taps go to ItemClickListener type 0 and remove taps to type 1, and both
 * read listener at click time.
 */
package app.ui.list;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.core.ItemActionListener;

import com.cytatia.videoplayer.R;

import androidx.recyclerview.widget.RecyclerView;

public final class PlaylistViewHolder2 extends RecyclerView.ViewHolder {
    public final CardView cardView;
    /**
     * Not set here; PlaylistAdapter2 assigns it in onCreateViewHolder, before any click can reach
     * ItemClickListener.
     */
    public ItemActionListener listener;
    public Bitmap thumbnail;

    /**
     * mediaId and mediaPath are filled by PlaylistAdapter2 only on a thumbnail cache miss, just
     * before ThumbnailTask is started.
     */
    public long mediaId;
    public String mediaPath;
    public final ImageView image;
    public final TextView title;
    public final TextView duration;
    public final ImageButton moveButton;
    public final ImageButton removeButton;
    public final ImageView selectedView;

    public PlaylistViewHolder2(View itemView) {
        super(itemView);
        this.cardView = itemView.findViewById(R.id.cardViewImage);
        this.image = itemView.findViewById(R.id.image_view);
        this.title = itemView.findViewById(R.id.text_title);
        this.duration = itemView.findViewById(R.id.duration);
        this.moveButton = itemView.findViewById(R.id.button_move);
        this.removeButton = itemView.findViewById(R.id.button_remove);
        this.selectedView = itemView.findViewById(R.id.view_selected);

        itemView.setOnClickListener(new ItemClickListener(this, 0));
        removeButton.setOnClickListener(new ItemClickListener(this, 1));
    }
}
