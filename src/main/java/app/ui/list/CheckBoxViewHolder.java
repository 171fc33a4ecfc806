/*
 * Binds one row of a SubtitleLanguageAdapter list: it looks up the title, path and check box
 * views, tints the check box from preferences, and sends row clicks to a listener built with code
 * 18 and this holder.
 */
package app.ui.list;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.core.AppPreferences;

import com.cytatia.videoplayer.R;

import androidx.recyclerview.widget.RecyclerView;

public final class CheckBoxViewHolder extends RecyclerView.ViewHolder {
    public static final int TYPE = 0;
    public final SubtitleLanguageAdapter adapter;
    public final TextView title;
    public final AppCompatCheckBox checkBox;
    public final TextView path;

    public CheckBoxViewHolder(SubtitleLanguageAdapter adapter, View view) {
        super(view);
        this.adapter=adapter;
        this.title=(TextView) view.findViewById(R.id.text_title);
        this.checkBox=(AppCompatCheckBox) view.findViewById(R.id.checkbox_subtitle);
        this.path=(TextView) view.findViewById(R.id.text_path);
        // The two state sets hold one state id and its negation, so the check box shows the icon
        // color when that state is absent and the accent color when it is present.
        checkBox.setButtonTintList(new ColorStateList(new int[][]{new int[]{-16842912}, new int[]{16842912}}, new int[]{AppPreferences.getInstance(adapter.context).getIconColor(), AppPreferences.getInstance(adapter.context).getAccentColor()}));
        view.setOnClickListener(new androidx.mediarouter.app.AppClickListener(18, this));
    }
}
