// Stand-in for AppCompat ActionMenuPresenter (androidx.appcompat.widget; the files name it n_2 and
// read its fields by their short names): the presenter's menu (I), its callback (K) and the id of
// the submenu it opened (e0).
package androidx.appcompat.widget;

import androidx.appcompat.view.menu.MenuBuilder;

import menu.MenuCallback;

public class n_2 {
    public MenuBuilder I;
    public MenuCallback K;
    public int e0;
}
