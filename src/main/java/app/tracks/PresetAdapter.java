/*
 * Binds either theme thumbnails or equalizer preset names into a list with one selected row. The
 * themes flag, set by whichever constructor ran, decides both the row layout and how a row is
 * bound. The highlight is applied only at bind time, so a caller that changes selectedPosition
 * must notify the old and new rows for them to redraw.
 */
package app.tracks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytatia.videoplayer.R;
import com.cytatia.videoplayer.activity.ActivityTheme;

import java.util.ArrayList;

import app.core.AppPreferences;
import app.core.ItemActionListener;
import app.ui.list.ThemeViewHolder;
import model.ThemeItem;

/**
 * A horizontal pick list with one highlighted row (selectedPosition), in two uses: the themes of
 * ActivityTheme (items are ThemeItem themes, rows ThemeViewHolder, locked themes show the
 * pro badge) and the equalizer presets (items are preset names). A row tap goes to
 * listener.onSortChanged(position).
 */
public final class PresetAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final ItemActionListener listener;
    public final boolean themes;
    public ArrayList items;
    public int selectedPosition;

    /**
     * Theme mode starts with an empty list, so no rows show until items is filled and the adapter
     * notified.
     */
    public PresetAdapter(ActivityTheme context, ItemActionListener listener) {
        this.context = context;
        this.listener = listener;
        this.themes = true;
        this.items = new ArrayList();
    }

    /**
     * Keeps the caller's presets list itself rather than a copy, so later edits to that list
     * appear after a notify.
     */
    public PresetAdapter(Context context, ItemActionListener listener, ArrayList<String> presets) {
        this.context = context;
        this.listener = listener;
        this.themes = false;
        this.items = presets;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent, int type) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (themes) {
            return new ThemeViewHolder(this, inflater.inflate(R.layout.item_theme, parent, false));
        }
        View view = inflater.inflate(R.layout.item_preset, parent, false);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        // Reads the position at click time, so the row reports its current place after moves;
        // during adapter changes this can be -1 (NO_POSITION), which is passed on as is.
        view.setOnClickListener(v -> listener.onSortChanged(holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // For example, with selectedPosition 2 only the third row is marked selected and, for
        // presets, drawn in the accent colour.
        boolean selected = position == selectedPosition;
        holder.itemView.setSelected(selected);
        if (themes) {
            ThemeItem theme = (ThemeItem) items.get(position);
            ThemeViewHolder h = (ThemeViewHolder) holder;
            h.themeImage.setImageResource(theme.backgroundRes);
            // The pro badge is visible only for themes that ActivityTheme.isThemeUnlocked reports
            // as not unlocked.
            h.proImage.setVisibility(ActivityTheme.isThemeUnlocked(context, theme.themeId) ? View.GONE : View.VISIBLE);
        } else {
            TextView title = holder.itemView.findViewById(R.id.text_title);
            title.setText((String) items.get(position));
            AppPreferences preferences = AppPreferences.getInstance(context);
            title.setTextColor(selected ? preferences.getAccentColor() : preferences.getTextColor());
        }
    }
}
