/*
 * Shows MediaRecord entries as PlaylistViewHolder rows in a list or grid layout. Selection lives
 * in the selected map keyed by uid, where null means not selecting; LongClickListener and
 * VideoButtonClickListener fill it through toggleSelection and then refresh rows. The public flags
 * are read on each bind, except gridMode, which only affects holders created after it changes.
 * Thumbnails come from the ListenerHolder cache, or from a ThumbnailTask on a miss.
 */
package app.ui.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cytatia.videoplayer.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import text.StringUtils;
import app.core.AppPreferences;
import app.core.ItemActionListener;
import app.core.LabelProvider;
import app.callbacks.ListenerHolder;
import app.model.MediaRecord;
import app.util.AppUtils;

public final class PlaylistAdapter extends RecyclerView.Adapter implements LabelProvider {
	public final ItemActionListener listener;
	public final Context context;
	public final OnItemClickListener callback;
	/**
	 * Must be set before the list is laid out, since getItemCount and labelFor read it without a
	 * null check.
	 */
	public ArrayList<MediaRecord> items;
	public boolean reorderMode;
	public boolean showProgress;
	public boolean gridMode;
	public LinkedHashMap<Long, MediaRecord> selected;

	public PlaylistAdapter(Context context, ItemActionListener listener, OnItemClickListener callback) {
		this.context = context;
		this.listener = listener;
		this.callback = callback;
	}

	public boolean isSelectionMode() {
		return selected != null;
	}

	/**
	 * Requires a non-null selected map; toggling the same record twice leaves it unselected, and
	 * records with equal uid count as one.
	 */
	public static void toggleSelection(PlaylistAdapter adapter, MediaRecord item) {
		if (adapter.selected.containsKey(item.uid))
			adapter.selected.remove(item.uid);
		else adapter.selected.put(item.uid, item);
	}

	/**
	 * Gives the first character of the title, e.g. "Road trip" gives "R"; a null or empty title
	 * gives a single space, as does a position outside the list.
	 */
	@Override
	public String labelFor(int pos) {
		if (pos < 0 || pos >= items.size()) return " ";
		String name = items.get(pos).title;
		if (name==null||name.length()<=0) name = "  ";
		return name.substring(0, 1);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(RecyclerView recyclerView, int type) {
		int layout = gridMode ? R.layout.item_video_playlist_grid : R.layout.item_video_playlist;
		View v = LayoutInflater.from(recyclerView.getContext()).inflate(layout, recyclerView, false);
		PlaylistViewHolder holder = new PlaylistViewHolder(this, v);
		holder.menuButton.setColorFilter(AppPreferences.getInstance(context).getIconColor());
		holder.cardView.setCardBackgroundColor(AppPreferences.getInstance(context).getIconColor());
		holder.removeButton.setColorFilter(AppPreferences.getInstance(context).getAccentColor());
		holder.moveButton.setColorFilter(AppPreferences.getInstance(context).getAccentColor());
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		MediaRecord item = items.get(position);
		PlaylistViewHolder h = (PlaylistViewHolder) holder;

		h.title.setText(item.title);
		StringBuilder builder = StringUtils.newBuilder(TextUtils.isEmpty(item.artist) ?
				context.getString(R.string.video) : context.getString(R.string.song), " . ");
		String s = builder.append(AppUtils.formatDuration(item.duration)).toString();
		h.duration.setText(s);
		// Recently added?
		boolean isNew = item.dateAdded > System.currentTimeMillis() - 72 * 60 * 60 * 1000L;
		if (isNew) h.newBadge.setVisibility(View.VISIBLE);
		else h.newBadge.setVisibility(View.GONE);

		// Highlight selected
		if (isSelectionMode()) {
			if (selected.containsKey(item.uid)) h.itemView.setBackgroundResource(R.drawable.bg_item_selecter);
			else h.itemView.setBackgroundResource(R.drawable.bg_item);
			// The remove button shows on every row while selecting; the drag handle only when
			// reorderMode is also set, with a fresh DragTouchListener on each bind.
			h.removeButton.setVisibility(View.VISIBLE);
			if (reorderMode) {
				h.moveButton.setVisibility(View.VISIBLE);
				h.moveButton.setColorFilter(AppPreferences.getInstance(context).getAccentColor());
				h.moveButton.setOnTouchListener(new DragTouchListener(this, h, 1));
			} else h.moveButton.setVisibility(View.GONE);
		} else {
			h.itemView.setBackgroundResource(R.drawable.bg_item);
			h.moveButton.setVisibility(View.GONE);
			h.removeButton.setVisibility(View.GONE);
		}

		if (showProgress) {
			long start = AppPreferences.getInstance(context).getSeekTo(item.id + "");
			// The bar appears only when the stored value for this id exceeds 10000, and is drawn
			// against the duration as its maximum.
			if (start > 10000) {
				h.progressBar.setVisibility(View.VISIBLE);
				h.progressBar.setMax((int) item.duration);
				h.progressBar.setProgress((int) start);
			} else h.progressBar.setVisibility(View.GONE);
		} else h.progressBar.setVisibility(View.GONE);

		// Thumbnail
		String key = ListenerHolder.mediaKey(item.id);
		Bitmap bm = ListenerHolder.getInstance().getBitmap(key);
		if (bm != null) {
			h.image.setImageBitmap(bm);
			h.image.clearColorFilter();
		} else {
			// On a cache miss the record is stored on the holder before the task starts, and the
			// image view is not touched here.
			h.boundItem = item;
			new ThumbnailTask(context, 5).execute(new PlaylistViewHolder[]{h});
		}
	}

}
