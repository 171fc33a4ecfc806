/*
 * Holds one item_song row for SongAdapter: it looks up the card, new-added label, title, image,
 * more button, duration and artist views. It sends row and more-button taps to SongClickListener
 * types 0 and 1, and a long press to LongClickListener with code 2.
 */
package app.ui.list;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.cytatia.videoplayer.R;

import androidx.recyclerview.widget.RecyclerView;

public final class SongViewHolder extends RecyclerView.ViewHolder {
    public static final int TYPE = 0;
    public final CardView cardView;

    /**
     * thumbnail and mediaId are left unset here; SongAdapter writes mediaId on a thumbnail cache
     * miss before starting ThumbnailTask.
     */
    public Bitmap thumbnail;
    /**
     * Kept so that SongClickListener can reach the adapter's selection state and listener at click
     * time.
     */
    public final SongAdapter adapter;
    public long mediaId;
    public final ImageView image;
    public final TextView title;
    public final TextView artist;
    public final TextView duration;
    public final ImageButton moreButton;
    public final TextView newAddedLabel;

    public SongViewHolder(SongAdapter adapter, View view) {
        super(view);
        this.adapter=adapter;
        this.cardView=view.findViewById(R.id.cardViewImage);
        this.newAddedLabel=view.findViewById(R.id.new_added);
        // title and image use the app's ids title and image, so item_song must declare
        // those ids.
        this.title=(TextView) view.findViewById(R.id.title);
        this.image=(ImageView) view.findViewById(R.id.image);
        this.moreButton=(ImageButton) view.findViewById(R.id.button_other);
        this.duration=(TextView) view.findViewById(R.id.duration);
        this.artist=(TextView) view.findViewById(R.id.artist);
        view.setOnClickListener(new SongClickListener(this, 0));
        moreButton.setOnClickListener(new SongClickListener(this, 1));
        view.setOnLongClickListener(new LongClickListener(this, 2));
    }
}
