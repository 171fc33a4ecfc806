/*
 * Holds the title, icon card and image views of one AddItemAdapter card. It also holds the
 * MediaItem bound to the card and the thumbnail that ThumbnailTask mode 0 produces for it.
 */
package app.ui.list;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.cytatia.videoplayer.R;

import app.model.MediaItem;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {

    public static final int VIEW_TYPE = 0;
    public final TextView title;
    public final CardView cardView;
    public final ImageView image;
    /**
     * Written on the task's background thread and read in onPostExecute on the main thread. A null
     * value there shows the default video icon.
     */
    public Bitmap thumbnail;
    public final AddItemAdapter owner;
    public MediaItem item;

    public ItemViewHolder(final AddItemAdapter owner, View v) {
        super(v);
        this.owner = owner;
        this.title = v.findViewById(R.id.title);
        this.cardView = v.findViewById(com.cytatia.videoplayer.R.id.cardViewIcon);
        this.image = v.findViewById(R.id.image);

        v.setOnClickListener(new androidx.mediarouter.app.AppClickListener(
                13, ItemViewHolder.this));

    }

}
