// Stand-in for Material BottomNavigationView: a bar of equal-width item buttons (icon over title)
// made from its Menu (app:menu or items the code adds); tapping an item or setSelectedItemId
// tells the ItemSelectedListener and checks the item. Only the members the app calls.
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import menus.ItemSelectedListener;

public class BottomNavigationView extends FrameLayout {
    private final Menu menu;
    private final LinearLayout bar;
    private ItemSelectedListener listener;
    private ColorStateList iconTint;
    private ColorStateList textColor;
    private int selectedId = View.NO_ID;
    private String shown = "";

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        menu = new PopupMenu(context, this).getMenu();
        bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int menuRes = attrs == null ? 0 : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "menu", 0);
        if (menuRes != 0) new MenuInflater(context).inflate(menuRes, menu);
        if (menu.size() > 0) selectedId = menu.getItem(0).getItemId();
    }

    /**
     * Items can be added to this menu without limit, unlike Material's BottomNavigationView, whose
     * menu throws IllegalArgumentException once a sixth item is added.
     */
    public Menu getMenu() {
        return menu;
    }

    public void setOnItemSelectedListener(ItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedItemId(int itemId) {
        MenuItem item = menu.findItem(itemId);
        if (item != null) select(item);
    }

    public void setItemIconTintList(ColorStateList tint) {
        iconTint = tint;
        refresh(true);
    }

    public void setItemTextColor(ColorStateList color) {
        textColor = color;
        refresh(true);
    }

    private void select(MenuItem item) {
        if (listener == null || listener.onItemSelected(item)) {
            selectedId = item.getItemId();
            refresh(true);
        }
    }

    /** Rebuilds the item buttons when the menu or the colours changed. */
    private void refresh(boolean force) {
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) key.append(menu.getItem(i).getItemId()).append(menu.getItem(i).isVisible()).append(',');
        if (!force && key.toString().equals(shown)) return;
        shown = key.toString();
        bar.removeAllViews();
        Context c = getContext();
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible()) continue;
            boolean checked = item.getItemId() == selectedId;
            int[] state = checked ? new int[]{android.R.attr.state_checked} : new int[]{-android.R.attr.state_checked};
            LinearLayout cell = new LinearLayout(c);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(c);
            icon.setImageDrawable(item.getIcon());
            // With no tint set, icons keep their drawable's own colours here, whereas Material
            // tints them with a default colour state list built from textColorSecondary.
            if (iconTint != null) icon.setColorFilter(iconTint.getColorForState(state, iconTint.getDefaultColor()));
            TextView title = new TextView(c);
            title.setText(item.getTitle());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            title.setGravity(Gravity.CENTER);
            if (textColor != null) title.setTextColor(textColor.getColorForState(state, textColor.getDefaultColor()));
            int iconSize = (int) (24 * c.getResources().getDisplayMetrics().density);
            cell.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
            cell.addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            cell.setSelected(checked);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(item);
                }
            });
            bar.addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        refresh(false);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
