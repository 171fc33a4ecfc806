// Stand-in for Material NavigationBarView.OnItemSelectedListener (the app's files name it
// menus.ItemSelectedListener): told when a bottom-navigation item is chosen; true selects it.
package menus;

import android.view.MenuItem;

public interface ItemSelectedListener {
    boolean onItemSelected(MenuItem item);
}
