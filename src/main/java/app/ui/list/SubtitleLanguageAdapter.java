/*
 * Shows subtitle files on the device as rows with a title, a path and a check box, and marks the
 * single row whose MediaEntry id equals selectedId. The list is the caller's own rather than a
 * copy. The selection is applied only at bind time, so after changing selectedId the affected rows
 * must be notified to redraw.
 */
package app.ui.list;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cytatia.videoplayer.R;

import java.util.ArrayList;

import app.core.AppPreferences;
import app.core.ItemActionListener;

/**
 * The subtitle files found on the device (MediaEntry rows) in SubtitleDialogFragment. The row whose
 * id equals selectedId (-1: none) is checked and drawn in the accent color; a row tap goes to
 * listener.onSortChanged(position).
 */
public final class SubtitleLanguageAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final ArrayList items;
    public final ItemActionListener listener;
    public long selectedId = -1;

    public SubtitleLanguageAdapter(Context context, ArrayList items, ItemActionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent, int type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subtitles, parent, false);
        return new CheckBoxViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MediaEntry item = (MediaEntry) items.get(position);
        CheckBoxViewHolder h = (CheckBoxViewHolder) holder;
        h.title.setText(item.title);
        h.path.setText(item.path);
        // Every bind resets the check box and both colours, because recycled holders keep the
        // state of an earlier row; unselected rows are always white, whatever the theme.
        int color = Color.WHITE;
        if (item.id == selectedId) {
            h.checkBox.setChecked(true);
            color = AppPreferences.getInstance(context).getAccentColor();
        } else {
            h.checkBox.setChecked(false);
        }
        h.title.setTextColor(color);
        h.path.setTextColor(color);
    }
}
