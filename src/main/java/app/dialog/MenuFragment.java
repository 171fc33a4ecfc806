/*
 * Bottom navigation bar fragment for the content_menu container, whose items depend on an integer
 * type passed at creation. showMenu adds it only when that container is empty, and hideMenu
 * removes whatever fragment sits there. Both commit through a transaction built directly on the
 * fragment manager. onCreateView tints the bar with the saved icon color, removes items and sets
 * the background by type, then hands item selections to a MultiClickListener. setActivityTitle
 * forwards a string to whichever known activity hosts the fragment.
 */
package app.dialog;

import android.content.res.ColorStateList;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.cytatia.videoplayer.R;
import com.cytatia.videoplayer.activity.ActivityDefault;
import com.cytatia.videoplayer.activity.ActivityPlaylist;
import com.cytatia.videoplayer.activity.ActivityRecently;
import com.cytatia.videoplayer.activity.ActivitySearch;
import com.cytatia.videoplayer.activity.ActivitySearchSong;
import com.cytatia.videoplayer.activity.PrivateFolderActivity;

import app.core.AppPreferences;
import app.ui.MultiClickListener;

public class MenuFragment extends androidx.fragment.app.Fragment {
    public static final int NONE = 0;
    public BottomNavigationView navigationView;

    /**
     * Removes any fragment found in content_menu, not only a MenuFragment, and does nothing when
     * the container is empty.
     */
    public static void hideMenu(androidx.fragment.app.FragmentManager fragmentManager) {
        androidx.fragment.app.Fragment fragment = fragmentManager.findFragmentById(R.id.content_menu);
        if (fragment != null) {
            fragment.BackStackRecord ft = new fragment.BackStackRecord(fragmentManager);
            ft.remove(fragment);
            ft.commitInternal(false);
        }
    }

    /**
     * A menu that is already shown is kept as it is, so calling again with a different type does
     * not change its items. The cast assumes that any fragment in content_menu is a MenuFragment.
     */
    public static void showMenu(androidx.fragment.app.FragmentManager fragmentManager, int type) {
        MenuFragment fragment = (MenuFragment) fragmentManager.findFragmentById(R.id.content_menu);
        if (fragment == null) {
            fragment = new MenuFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("key_type", type);
            fragment.setArguments(bundle);
            fragment.BackStackRecord ft = new fragment.BackStackRecord(fragmentManager);
            // Enter, exit and pop animations of the transaction.
            ft.mEnterAnim = R.anim.anim_menu_enter;
            ft.mExitAnim = R.anim.anim_splash_exit;
            // With zero pop animations, a pop of this transaction runs without animation.
            ft.mPopEnterAnim = 0;
            ft.mPopExitAnim = 0;
            ft.doAddOp(R.id.content_menu, fragment, null, 1);
            ft.commitInternal(false);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_menu, container, false);
        final fragment.ActivityHost context = getHost();
        final BaseBundle bundle = arguments;
        navigationView = (BottomNavigationView) view.findViewById(R.id.navigation_menu);
        final int iconColor = AppPreferences.getInstance(context).getIconColor();
        // Checked and unchecked states get the same color, so selecting an item does not change
        // the icon tint; the label colors below follow the same rule.
        navigationView.setItemIconTintList(new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked},
                        new int[]{android.R.attr.state_checked}
                },
                new int[]{
                        iconColor,
                        iconColor
                }
        ));
        navigationView.setItemTextColor(new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked},
                        new int[]{android.R.attr.state_checked}
                },
                new int[]{
                        iconColor,
                        iconColor,
                }
        ));
        // Types not handled by the switch, including 0, and a missing bundle keep the full menu
        // and this preference color.
        int backgroundColor = AppPreferences.getInstance(context).getBackgroundItemColor();
        if (bundle != null) {
            int type = bundle.getInt("key_type", NONE);
            // Types 3 and 5 leave the bar transparent.
            switch (type) {
                case 1:
                    navigationView.getMenu().removeItem(R.id.item_delete);
                    break;
                case 2:
                    navigationView.getMenu().removeItem(R.id.item_add_to);
                    navigationView.getMenu().removeItem(R.id.item_share);
                    break;
                case 3:
                    backgroundColor = 0;
                    break;
                case 4:
                    navigationView.getMenu().removeItem(R.id.item_play);
                    break;
                case 5:
                    navigationView.getMenu().removeItem(R.id.item_play);
                    backgroundColor = 0;
                    break;
            }
        }
        navigationView.setBackgroundColor(backgroundColor);
        navigationView.setOnItemSelectedListener(new MultiClickListener(this, 4));
        return view;
    }

    /**
     * Dispatches on the host's runtime class, since each of the six host activities exposes its
     * handler under its own name. A host that matches none of them ignores the call.
     */
    public final void setActivityTitle(String title) {
        fragment.ActivityHost context = getHost();
        if (context instanceof ActivityDefault) {
            ((ActivityDefault) context).sendActionToFragment(title);
        } else if (context instanceof ActivityPlaylist) {
            ((ActivityPlaylist) context).handleAction(title);
        } else if (context instanceof ActivityRecently) {
            ((ActivityRecently) context).handleAction(title);
        } else if (context instanceof ActivitySearch) {
            ((ActivitySearch) context).handleAction(title);
        } else if (context instanceof ActivitySearchSong) {
            ((ActivitySearchSong) context).onAction(title);
        } else if (context instanceof PrivateFolderActivity) {
            ((PrivateFolderActivity) context).handleAction(title);
        }
    }
}
