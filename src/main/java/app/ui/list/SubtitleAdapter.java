/*
 * Binds a list of SubtitleFile entries to SubtitleViewHolder rows, each showing the file name, a
 * language name looked up from its language code, and a check box. The SubtitleSearchDialog is
 * kept as the SubtitleSelectionCallback listener, and the checked row is redrawn purely from
 * selectedPosition on each bind.
 */
package app.ui.list;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cytatia.videoplayer.R;
import com.cytatia.videoplayer.activity.ActivityVideoView;

import java.util.LinkedHashMap;
import java.util.List;

import app.core.AppPreferences;
import app.dialog.SubtitleSearchDialog;

/**
 * Lists subtitle files. The row whose file id equals selectedPosition is checked and drawn in the
 * accent color.
 */
public final class SubtitleAdapter extends RecyclerView.Adapter {
	public final SubtitleSelectionCallback listener;
	public final Context context;
	public final LinkedHashMap<String, String> names;
	public final List<SubtitleFile> items;
	/**
	 * Compared with SubtitleFile.fileId, not with the adapter position.
	 */
	public int selectedPosition;

	public SubtitleAdapter(ActivityVideoView context, List<SubtitleFile> items, SubtitleSearchDialog listener) {
		this.context = context;
		this.items = items;
		this.listener = listener;
		// Language names come from LanguageCatalog once per adapter and are looked up below with
		// lowercased codes.
		names = LanguageCatalog.getLanguages();
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(RecyclerView recyclerView, int type) {
		View v = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_subtitles, recyclerView, false);
		SubtitleViewHolder holder = new SubtitleViewHolder(this, v);
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		SubtitleFile item = items.get(position);
		SubtitleViewHolder h = (SubtitleViewHolder) holder;
		h.title.setText(item.fileName);
		String keyCode = item.languageCode;
		// An empty or null code shows an empty line; otherwise the code is lowercased first, so
		// "EN" and "en" find the same name.
		String language = !TextUtils.isEmpty(keyCode) ? names.get(keyCode.toLowerCase()) : "";
		h.path.setText(language);
		// Both texts reset to white on every bind, so a recycled row that was selected loses the
		// accent color unless it is still the selected file.
		int color = Color.WHITE;
		if (selectedPosition == item.fileId) {
			h.checkBox.setChecked(true);
			color = AppPreferences.getInstance(context).getAccentColor();
		} else h.checkBox.setChecked(false);
		h.title.setTextColor(color);
		h.path.setTextColor(color);
	}

}
