/*
 * Holds one menu row made of a title and a button; the button's click listener is built with this
 * holder, and the owning adapter stays reachable through menu.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cytatia.videoplayer.R;

import androidx.recyclerview.widget.RecyclerView;

public final class MenuItemHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE_ITEM = 0;
    public final MenuAdapter menu;
    public final TextView titleText;
    public final ImageButton itemButton;

    public MenuItemHolder(MenuAdapter adapter, View itemView) {
        super(itemView);

        menu = adapter;
        titleText = itemView.findViewById(R.id.text_title);
        itemButton = itemView.findViewById(R.id.item_button);
        itemButton.setOnClickListener(new androidx.mediarouter.app.AppClickListener(25, this));
    }
}
