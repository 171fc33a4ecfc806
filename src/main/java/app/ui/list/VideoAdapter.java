/*
 * Shows MediaItem2 entries as VideoViewHolder rows, in a list or grid layout chosen when holders
 * are created. Selection lives in the selected map keyed by item id: null means not selecting, and
 * enableSelection, toggleSelection and clearSelection move between the states, while
 * LongClickListener enters it on a long press. Binding reads the search, duration and progress
 * flags each time, and takes thumbnails from the ListenerHolder cache or starts a ThumbnailTask.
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

import com.cytatia.videoplayer.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import app.core.AppPreferences;
import app.core.ItemActionListener;
import app.core.LabelProvider;
import app.player.model.StringFormatter;
import app.callbacks.ListenerHolder;
import app.model.MediaItem2;
import app.util.AppUtils;

public final class VideoAdapter extends RecyclerView.Adapter implements LabelProvider {
	public final Context context;
	public final ItemActionListener listener;
	public List<MediaItem2> items;
	public String query;
	public boolean searchMode;
	public boolean showProgress;
	public boolean showDuration = true;
	public LinkedHashMap<Long, MediaItem2> selected = null;
	public boolean gridMode;

	public VideoAdapter(Context context, ItemActionListener listener) {
		this.context = context;
		this.listener = listener;
	}

	// Deselect all items
	public void clearSelection() {
		if (selected != null) selected.clear();
		selected = null;
	}

	// Enable selection mode
	public void enableSelection() {
		if (selected == null) selected = new LinkedHashMap<>();
	}

	public boolean isSelectionMode() {
		return selected != null;
	}

	/**
	 * Needs selection enabled first, since it reads the selected map directly. It flips the item
	 * at pos and reports the count, e.g. 3/20 with three of twenty picked, through
	 * onLanguageSelected.
	 */
	public static void toggleSelection(VideoAdapter adapter, int pos) {
		MediaItem2 item = adapter.items.get(pos);
		if (adapter.selected.containsKey(item.id))
			adapter.selected.remove(item.id);
		else adapter.selected.put(item.id, item);

		String s = String.format(Locale.getDefault(), "%d/%d", adapter.selected.size(), adapter.items.size());
		adapter.listener.onLanguageSelected(s);
	}

	/**
	 * Uses the first character of the title, e.g. "Sunset" gives "S"; null or empty titles and
	 * positions outside the list give a single space.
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
		int layout = gridMode ? R.layout.item_video_grid : R.layout.item_video;
		View v = LayoutInflater.from(recyclerView.getContext()).inflate(layout, recyclerView, false);
		VideoViewHolder holder = new VideoViewHolder(this, v);
		holder.menuButton.setColorFilter(AppPreferences.getInstance(context).getIconColor());
		holder.cardView.setCardBackgroundColor(AppPreferences.getInstance(context).getIconColor());
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		MediaItem2 item = items.get(position);
		VideoViewHolder h = (VideoViewHolder) holder;

		if (searchMode) {
			String word = item.title;
			SpannableString str = new SpannableString(word);
			// Matching ignores case and only the first occurrence is colored: title "My Video"
			// with query "vid" colors characters 3 up to 6.
			int index = word.toLowerCase().indexOf(query.toLowerCase());
			if (index >= 0) {
				str.setSpan(new ForegroundColorSpan(AppPreferences.getInstance(context).getAccentColor()), index, Math.min(index + query.length(), word.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			h.title.setText(str);
		} else {
			h.title.setText(item.title);
		}
		if (showDuration) {
			h.duration.setText(AppUtils.formatDuration(item.duration));
			h.sizeDate.setText(AppUtils.formatSize(item.size));
			h.sizeDate.setVisibility(View.VISIBLE);
		} else {
			// sizeDate is hidden here and made visible again above when durations are shown,
			// so recycled holders follow the current flag.
			h.sizeDate.setVisibility(View.GONE);
			// Without durations the duration line names the kind, video or song by isVideo, before
			// the formatted length.
			String s = item.isVideo() ? context.getString(R.string.video) + " . " + AppUtils.formatDuration(item.duration)
					: context.getString(R.string.song) + " . " + AppUtils.formatDuration(item.duration);
			h.duration.setText(s);
		}
		// Recently added?
		boolean isNew = item.dateAdded * 1000L > System.currentTimeMillis() - 72 * 60 * 60 * 1000L;
		if (isNew) h.newBadge.setVisibility(View.VISIBLE);
		else h.newBadge.setVisibility(View.GONE);

		// Highlight selected
		if (isSelectionMode()) {
			// INVISIBLE keeps the button's space, so the row layout does not shift when selection
			// starts.
			h.menuButton.setVisibility(View.INVISIBLE);
			if (selected.containsKey(item.id)) h.itemView.setBackgroundResource(R.drawable.bg_item_selecter);
			else h.itemView.setBackgroundResource(R.drawable.bg_item);

		} else {
			h.itemView.setBackgroundResource(R.drawable.bg_item);
			h.menuButton.setVisibility(View.VISIBLE);
		}

		if (showProgress) {
			long start = AppPreferences.getInstance(context).getSeekTo("" + item.id);
			// Progress shows only for stored values above 10000, drawn against the item's duration
			// as the bar's maximum.
			if (start > 10000) {
				h.progressBar.setVisibility(View.VISIBLE);
				h.progressBar.setMax((int) item.duration);
				h.progressBar.setProgress((int) start);
			} else h.progressBar.setVisibility(View.GONE);
		} else h.progressBar.setVisibility(View.GONE);

		// Thumbnail
		ListenerHolder p = ListenerHolder.getInstance();
		long id = item.id;
		// Non-negative ids use a key built from "i_" and the id; negative ids fall back to a key
		// from the artist field.
		String str = id >= 0
				? StringFormatter.concat("i_", id)
				: ListenerHolder.pathKey(item.artist);
		Bitmap bm = p.getBitmap(str);
		if (bm != null) {
			h.image.setImageBitmap(bm);
			h.image.clearColorFilter();
		} else {
			// On a miss the item is recorded on the holder and the image is left unchanged here
			// before the task is started.
			h.boundItem = item;
			new ThumbnailTask(context, 4).execute(new VideoViewHolder[]{h});
		}
	}
}
