// Stand-in for AppCompat SubMenuBuilder (androidx.appcompat.view.menu; the files name it
// menu.SubMenuModel): the menu of one item, inside its parent menu.
package menu;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

public class SubMenuModel extends MenuBuilder {
    public final MenuBuilder parent;
    public final MenuItem item;

    public SubMenuModel(Menu items, MenuBuilder parent, MenuItem item) {
        super(items);
        this.parent = parent;
        this.item = item;
    }

    @Override
    public MenuBuilder getRoot() {
        return parent.getRoot();
    }
}
