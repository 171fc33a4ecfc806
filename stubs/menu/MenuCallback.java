// Stand-in for AppCompat MenuPresenter.Callback (androidx.appcompat.view.menu; the files name it
// menu.MenuCallback): told when a menu closes and when a submenu opens.
package menu;

import androidx.appcompat.view.menu.MenuBuilder;

public interface MenuCallback {
    void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing);

    boolean onOpenSubMenu(MenuBuilder subMenu);
}
