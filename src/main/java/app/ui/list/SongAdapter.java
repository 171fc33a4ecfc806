/*
 * Adapter for a song list of MediaItem2 entries shown in item_song rows. A bind sets title,
 * duration and artist, highlights the search match in the title in selection mode, flags recent
 * items, and marks picked rows while selectedItems is non-null. SongClickListener uses that
 * non-null map to choose between toggling a row and notifying listener. clearSelection resets the
 * map to null to end picking.
 */
package app.ui.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.AppPreferences;
import app.core.ItemActionListener;
import app.core.LabelProvider;

import com.cytatia.videoplayer.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import app.callbacks.ListenerHolder;
import app.player.model.StringFormatter;
import app.model.MediaItem2;
import app.util.AppUtils;

public final class SongAdapter extends RecyclerView.Adapter implements LabelProvider {
    public final Context context;
    public final ItemActionListener listener;
    /**
     * Assigned outside the constructor; getItemCount and every bind read it, so it must be set
     * before the list is shown.
     */
    public List items;
    public boolean selectionMode;
    public String searchQuery;
    /**
     * Null means no picking; when non-null it maps each item id to its item, in the order rows
     * were picked.
     */
    public LinkedHashMap selectedItems;

    public SongAdapter(Context context, ItemActionListener itemActionListener) {
        this.selectedItems = null;
        this.context = context;
        this.listener = itemActionListener;
    }

    // Toggles the item at position and reports the "selected/total" count.
    public static void toggleSelection(SongAdapter adapter, int position) {
        MediaItem2 item = (MediaItem2) adapter.items.get(position);
        if (adapter.selectedItems.containsKey(item.id)) {
            adapter.selectedItems.remove(item.id);
        } else {
            adapter.selectedItems.put(item.id, item);
        }
        adapter.listener.onLanguageSelected(String.format(Locale.getDefault(), "%d/%d", Integer.valueOf(adapter.selectedItems.size()), Integer.valueOf(adapter.items.size())));
    }

    @Override
    public final String labelFor(int position) {
        // Out-of-range positions and null or empty titles give one space; otherwise the result is
        // the title's first character.
        if (position < 0 || position >= this.items.size()) {
            return " ";
        }
        String string = ((MediaItem2) this.items.get(position)).title;
        String str = "  ";
        if (string != null && string.length() > 0) {
            str = string;
        }
        return str.substring(0, 1);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, int position) {
        MediaItem2 item = (MediaItem2) this.items.get(position);
        SongViewHolder songViewHolder = (SongViewHolder) baseViewHolder;
        // searchQuery must be non-null whenever selectionMode is true, since it is lowercased
        // here.
        if (this.selectionMode) {
            SpannableString spannableString = new SpannableString(item.title);
            String lowerCase = item.title.toLowerCase();
            // Matching ignores case. With query lo and title Hello the match starts at 3 and the
            // span covers 3 to 5; Math.min keeps the end inside the title.
            int indexOf = lowerCase.indexOf(this.searchQuery.toLowerCase());
            if (indexOf >= 0) {
                spannableString.setSpan(new ForegroundColorSpan(AppPreferences.getInstance(this.context).getAccentColor()),
                        indexOf,
                        Math.min(this.searchQuery.length() + indexOf, item.title.length()),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            songViewHolder.title.setText(spannableString);
        } else {
            songViewHolder.title.setText(item.title);
        }
        songViewHolder.duration.setText(AppUtils.formatDuration(item.duration));
        songViewHolder.artist.setText(item.artist);
        // Marks items added within the last three days.
        if (item.dateAdded * 1000L > System.currentTimeMillis() - 259200000L) {
            songViewHolder.newAddedLabel.setVisibility(View.VISIBLE);
        } else {
            songViewHolder.newAddedLabel.setVisibility(View.GONE);
        }
        if (this.selectedItems != null) {
            // While picking, the more button becomes INVISIBLE rather than GONE, so it keeps its
            // space in the row.
            songViewHolder.moreButton.setVisibility(View.INVISIBLE);
            if (this.selectedItems.containsKey(item.id)) {
                songViewHolder.itemView.setBackgroundResource(R.drawable.bg_item_selecter);
            } else {
                songViewHolder.itemView.setBackgroundResource(R.drawable.bg_item);
            }
        } else {
            songViewHolder.itemView.setBackgroundResource(R.drawable.bg_item);
            songViewHolder.moreButton.setVisibility(View.VISIBLE);
        }
        // The id key here is built with StringFormatter.concat and the i_ prefix; the fallback key
        // uses item.artist.
        Bitmap bitmap = ListenerHolder.getInstance().getBitmap(item.id >= 0 ? StringFormatter.concat("i_", item.id) : ListenerHolder.pathKey(item.artist));
        if (bitmap != null) {
            songViewHolder.image.setImageBitmap(bitmap);
            songViewHolder.image.clearColorFilter();
            return;
        }
        // Only mediaId is set before ThumbnailTask is started with argument 3; a cache hit returns
        // earlier without starting it.
        songViewHolder.mediaId = item.id;
        new ThumbnailTask(this.context, 3).execute(new SongViewHolder[]{songViewHolder});
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(RecyclerView recyclerView, int i) {
        SongViewHolder songViewHolder = new SongViewHolder(this, LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_song, recyclerView, false));
        songViewHolder.moreButton.setColorFilter(AppPreferences.getInstance(this.context).getIconColor());
        songViewHolder.cardView.setCardBackgroundColor(AppPreferences.getInstance(this.context).getIconColor());
        return songViewHolder;
    }

    public final void clearSelection() {
        LinkedHashMap linkedHashMap = this.selectedItems;
        if (linkedHashMap != null) {
            linkedHashMap.clear();
        }
        this.selectedItems = null;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }
}
