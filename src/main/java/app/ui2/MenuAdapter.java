/*
 * RecyclerView adapter that turns a list of MenuItem2 entries into menu rows, reusing each item's
 * type as its view type. Type 4 rows get the volume layout with two seek bars and a title. Every
 * other type gets an icon button with a title, and toggle types 8, 9, 10, 13 and 14 are tinted
 * with the accent color when their flag is on. The public flags are read only when rows are
 * created or bound, so a change shows once the affected rows are bound again.
 */
package app.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import app.core.AppPreferences;

import com.cytatia.videoplayer.R;

import java.util.ArrayList;
import java.util.List;


public final class MenuAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, not copied, so edits to the caller's list need a matching notify call;
     * every element must be a MenuItem2 for the casts below to work.
     */
    public final List items;
    public MediaControllerListener listener;
    public final Context context;
    public boolean locked;
    /**
     * Read only when a row is created, so it must be set before rows are made; rows that already
     * exist keep their width.
     */
    public int itemWidth;
    public boolean option8On;
    public boolean option9On;
    public boolean option10On;
    public boolean option13On;
    public boolean option14On;
    public boolean showLabels;

    public MenuAdapter(Context ctx, ArrayList items) {
        this.context = ctx;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ((MenuItem2)items.get(position)).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent, int viewType) {
        // -2 is WRAP_CONTENT, so the height follows the inflated layout.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(itemWidth, -2);
        if (viewType == 4) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_menu_volume, parent, false);
            v.setLayoutParams(lp);
            return new SeekBarHolder(this, v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_menu_view, parent, false);
            v.setLayoutParams(lp);
            return new MenuItemHolder(this, v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = this.getItemViewType(position);
        MenuItem2 item = (MenuItem2)this.items.get(position);
        if (type == 4) {
            SeekBarHolder seekHolder = (SeekBarHolder) holder;
            // The bright bar takes maxValue and progressValue, and the volume bar takes the
            // secondary pair.
            seekHolder.brightSeekBar.setMax(item.maxValue);
            seekHolder.brightSeekBar.setProgress(item.progressValue);
            seekHolder.volumeSeekBar.setMax(item.secondaryMax);
            seekHolder.volumeSeekBar.setProgress(item.secondaryValue);
            seekHolder.titleText.setText(item.title);
            // INVISIBLE rather than GONE keeps the title's space, so the row height does not
            // change when labels are turned on or off.
            if (showLabels) {
                seekHolder.titleText.setVisibility(View.VISIBLE);
            } else {
                seekHolder.titleText.setVisibility(View.INVISIBLE);
            }

        } else {
            MenuItemHolder itemHolder = (MenuItemHolder)holder;
            String title = item.title;
            itemHolder.titleText.setText(title);
            if (showLabels) {
                itemHolder.titleText.setVisibility(View.VISIBLE);
            } else {
                itemHolder.titleText.setVisibility(View.INVISIBLE);
            }

            itemHolder.itemButton.setImageResource(item.iconResId);
            switch (item.type) {
                case 8:
                    this.setButtonTint(itemHolder.itemButton, this.option8On);
                    break;
                case 9:
                    this.setButtonTint(itemHolder.itemButton, this.option9On);
                    break;
                case 10:
                    this.setButtonTint(itemHolder.itemButton, this.option10On);
                    break;
                case 13:
                    this.setButtonTint(itemHolder.itemButton, this.option13On);
                    break;
                case 14:
                    this.setButtonTint(itemHolder.itemButton, this.option14On);
                }

            // Locking swaps every button row's icon for the unlock icon and its background for the
            // lock background; any color filter set above stays on the button.
            if (locked) {
                itemHolder.itemButton.setImageResource(R.drawable.ic_controller_unlock);
                itemHolder.itemButton.setBackgroundResource(R.drawable.bg_button_lock);
            } else {
                itemHolder.itemButton.setBackgroundResource(R.drawable.bg_controller_button);
            }
        }

    }

    /**
     * The single-color filter tints the drawable with the accent color, which is read from
     * AppPreferences on each call; null removes the tint.
     */
    public final void setButtonTint(ImageButton button, boolean isActive) {
        if (isActive) {
            button.setColorFilter(AppPreferences.getInstance(context).getAccentColor());
        } else {
            button.setColorFilter(null);
        }
    }
}
