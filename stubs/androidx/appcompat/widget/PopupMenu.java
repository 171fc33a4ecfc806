// Stand-in for AppCompat PopupMenu (androidx.appcompat.widget): a row's overflow menu, inflated
// into a MenuBuilder and shown at its anchor view by the framework PopupMenu.
package androidx.appcompat.widget;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;

public class PopupMenu {
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }

    private final android.widget.PopupMenu popup;
    public final MenuBuilder menu;
    public OnMenuItemClickListener menuItemClickListener;

    public PopupMenu(Context context, View anchor) {
        popup = new android.widget.PopupMenu(context, anchor);
        menu = new MenuBuilder(popup.getMenu());
    }

    public Menu getMenu() {
        return menu;
    }

    public void inflate(int menuRes) {
        popup.getMenuInflater().inflate(menuRes, popup.getMenu());
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    public void show() {
        // The icon flag is read only here, so it must be set on the MenuBuilder before show is
        // called.
        popup.setForceShowIcon(menu.mOptionalIconsVisible);
        popup.setOnMenuItemClickListener(item -> menuItemClickListener != null && menuItemClickListener.onMenuItemClick(item));
        popup.show();
    }
}
