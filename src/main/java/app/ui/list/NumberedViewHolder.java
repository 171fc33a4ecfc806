/*
 * Holds one row of a MediaListAdapter list with an icon card, image, title, number and more
 * button. It wires the row tap and the more button to FolderClickListener types 0 and 1, and a
 * long press to LongClickListener with code 1.
 */
package app.ui.list;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.tracks.MediaListAdapter;

import com.cytatia.videoplayer.R;

import app.model.MediaItem;
import androidx.recyclerview.widget.RecyclerView;

public final class NumberedViewHolder extends RecyclerView.ViewHolder {
    public static final int TYPE = 0;
    public final CardView cardView;

    /**
     * thumbnail and item are mutable and left unset here; the constructor assigns neither.
     */
    public Bitmap thumbnail;
    public MediaItem item;
    public final MediaListAdapter adapter;
    public final ImageView image;
    public final TextView title;
    public final TextView number;
    public final ImageButton moreButton;

    public NumberedViewHolder(MediaListAdapter adapter, View view) {
        super(view);
        this.adapter=adapter;
        this.cardView=view.findViewById(R.id.cardViewIcon);
        // title and image use the app's ids title and image, so the inflated layout
        // must declare those ids.
        this.title=(TextView) view.findViewById(R.id.title);
        this.image=(ImageView) view.findViewById(R.id.image);
        this.moreButton=(ImageButton) view.findViewById(R.id.button_other);
        this.number=(TextView) view.findViewById(R.id.number);
        // The listeners read getAdapterPosition at click time, so the set created here stays
        // correct after the holder is recycled to other rows.
        view.setOnClickListener(new FolderClickListener(this, 0));
        moreButton.setOnClickListener(new FolderClickListener(this, 1));
        view.setOnLongClickListener(new LongClickListener(this, 1));
    }
}
