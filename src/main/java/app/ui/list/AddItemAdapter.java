/*
 * Adapter for a list of MediaItem entries shown as cards with a title and an icon.
 * onBindViewHolder draws fixed, tinted icons for three reserved ids. For any other id it shows a
 * playlist thumbnail from the in-memory cache if one is there; otherwise it starts a ThumbnailTask
 * in mode 0 that fills the image later. onCreateViewHolder inflates each card and tints its
 * background with the icon color.
 */
package app.ui.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytatia.videoplayer.R;

import java.util.ArrayList;

import app.core.AppPreferences;
import app.core.ItemActionListener;
import app.dialog.AddToPlaylistDialog;
import app.callbacks.ListenerHolder;
import fragment.ActivityHost;
import app.model.MediaItem;

public final class AddItemAdapter
        extends RecyclerView.Adapter
{
    public final ItemActionListener callback;
    /**
     * Raw list: each element is cast to MediaItem when bound, so an element of any other type
     * throws ClassCastException.
     */
    public final ArrayList items;
    public final Context context;

    public AddItemAdapter(
            final ActivityHost context,
            final AddToPlaylistDialog callback, final ArrayList items) {
        super();
        this.callback = callback;
        this.items = items;
        this.context = context;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final MediaItem item = (MediaItem) items.get(position);
        ItemViewHolder holder2 = (ItemViewHolder) holder;

        String name = item.name;
        holder2.title.setText(name);
        // Set before the task starts, because ThumbnailTask reads item.id from this holder on its
        // background thread.
        holder2.item = item;

        Context context = this.context;
        ImageView imageView = holder2.image;

        // Ids -1, -2 and 2 each get a fixed drawable tinted with the background item color, and no
        // thumbnail lookup is made for them.
        long id = item.id;
        if (id == -1) {
            imageView.setImageResource(R.drawable.ic_item_add_netx_play);
            imageView.setColorFilter(AppPreferences.getInstance(context).getBackgroundItemColor());
        } else if (id == -2) {
            imageView.setImageResource(R.drawable.ic_item_add_queue);
            imageView.setColorFilter(AppPreferences.getInstance(context).getBackgroundItemColor());
        } else if (id == 2) {
            imageView.setImageResource(R.drawable.ic_item_add_to_favorite);
            imageView.setColorFilter(AppPreferences.getInstance(context).getBackgroundItemColor());
        } else {
            String key = ListenerHolder.playlistKey(id);

            Bitmap thumb = ListenerHolder.getInstance().getBitmap(key); //get from cache memory
            if (thumb != null) {
                imageView.setImageBitmap(thumb);
                // Clearing the filter removes a tint left on this recycled view by an earlier
                // binding to a reserved id.
                imageView.clearColorFilter();
            } else {

                ThumbnailTask asyncTask = new ThumbnailTask(context,
                        0);
                // Typed as ItemViewHolder[] because doInBackground casts the whole params array.
                // Varargs on the raw AsyncTask would build an Object[], and that cast would fail.
                ItemViewHolder[] array1 = new ItemViewHolder[]{holder2};
                asyncTask.execute(array1);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final RecyclerView recyclerView, final int n) {
        Context v = recyclerView.getContext();
        // attachToRoot is false because RecyclerView attaches the view itself; the parent only
        // supplies layout parameters.
        View inflate = LayoutInflater.from(v).inflate(R.layout.item_add, recyclerView,
                false);
        ItemViewHolder ViewHolder = new ItemViewHolder(AddItemAdapter.this, inflate);
        int color = AppPreferences.getInstance(context).getIconColor();
        ViewHolder.cardView.setCardBackgroundColor(color);
        return ViewHolder;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
