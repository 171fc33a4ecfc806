/*
 * Adapter for a playlist shown in item_playlist_play rows. Each bind fills the title and a
 * type-and-duration line, shows the remove and move controls only in selection mode, and paints
 * the row at selectedPosition in the accent color. Thumbnails come from ListenerHolder's bitmap
 * cache or from a ThumbnailTask. Holders receive the shared ItemActionListener at creation for
 * ItemClickListener, while the move button's DragTouchListener forwards presses to touchHelper.
 */
package app.ui.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.AppPreferences;
import app.core.ItemActionListener;
import app.core.LabelProvider;

import com.cytatia.videoplayer.R;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.ListenerHolder;
import app.model.MediaItem2;
import app.util.AppUtils;

public final class PlaylistAdapter2 extends RecyclerView.Adapter implements LabelProvider {
    public boolean selectionMode;
    public final OnItemClickListener touchHelper;

    public final List items;

    public final ItemActionListener listener;
    public final Context context;
    /**
     * Defaults to 0, so the first row is drawn highlighted until another value is assigned; a
     * position outside the list highlights nothing.
     */
    public int selectedPosition;

    public PlaylistAdapter2(Context context, ArrayList arrayList, ItemActionListener itemActionListener, OnItemClickListener onItemClickListener) {
        this.items = arrayList;
        this.listener = itemActionListener;
        this.context = context;
        this.touchHelper = onItemClickListener;
    }

    @Override
    public final String labelFor(int position) {
        // Out-of-range positions give a single space; a null or empty title falls back to two
        // spaces, so substring still yields one space. Example: the title Alpha gives A.
        if (position >= 0 && position < items.size()) {
            String string = ((MediaItem2) items.get(position)).title;
            String str = "  ";
            if (string != null && string.length() > 0) {
                str = string;
            }
            return str.substring(0, 1);
        }
        return " ";
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, int position) {
        MediaItem2 item = (MediaItem2) this.items.get(position);
        PlaylistViewHolder2 holder = (PlaylistViewHolder2) baseViewHolder;
        holder.title.setText(item.title);

        holder.duration.setText(item.isVideo() ? context.getString(R.string.video) + " . " + AppUtils.formatDuration(item.duration)
                : context.getString(R.string.song) + " . " + AppUtils.formatDuration(item.duration));
        int accentColor = AppPreferences.getInstance(context).getAccentColor();
        if (this.selectionMode) {
            holder.removeButton.setVisibility(View.VISIBLE);
            holder.removeButton.setColorFilter(accentColor);
            holder.moveButton.setVisibility(View.VISIBLE);
            holder.moveButton.setColorFilter(accentColor);
            // A DragTouchListener of type 0 is attached on every bind in selection mode, so a
            // recycled holder refers to this adapter and to itself.
            holder.moveButton.setOnTouchListener(new DragTouchListener(this, holder, 0));
        } else {
            holder.removeButton.setVisibility(View.GONE);
            holder.moveButton.setVisibility(View.GONE);
        }
        if (selectedPosition == position) {
            holder.duration.setTextColor(accentColor);
            holder.selectedView.setColorFilter(accentColor);
            holder.title.setTextColor(accentColor);
        } else {
            int textColor = AppPreferences.getInstance(context).getTextColor();
            holder.duration.setTextColor(textColor);
            // Holders are recycled, so the accent tint from a highlighted row has to be cleared
            // here.
            holder.selectedView.setColorFilter(null);
            holder.title.setTextColor(textColor);
        }
        long id = item.id;
        String path = item.artist;
        // The cache key comes from the id when it is non-negative, otherwise from item.artist,
        // which is also what the holder receives as mediaPath.
        String cacheKey = id >= 0 ? ListenerHolder.mediaKey(id) : ListenerHolder.pathKey(path);
        Bitmap bitmap = ListenerHolder.getInstance().getBitmap(cacheKey);
        if (bitmap != null) {
            holder.image.setImageBitmap(bitmap);
            holder.image.clearColorFilter();
            // A cache hit returns before any task starts, leaving mediaPath and mediaId as they
            // were from the holder's previous bind.
            return;
        }
        holder.mediaPath = path;
        holder.mediaId = item.id;
        new ThumbnailTask(this.context, 1).execute(new PlaylistViewHolder2[]{holder});
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(RecyclerView recyclerView, int i) {
        PlaylistViewHolder2 playlistViewHolder = new PlaylistViewHolder2(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_playlist_play, recyclerView, false));
        playlistViewHolder.cardView.setCardBackgroundColor(AppPreferences.getInstance(this.context).getIconColor());
        playlistViewHolder.listener = this.listener;
        return playlistViewHolder;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }
}
