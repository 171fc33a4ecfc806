/*
 * Serves as one callback object for several screens: it implements five listener interfaces and
 * routes each call by mode to the owner stored in listener, cast to the type that branch expects.
 * onRefresh and onItemSelected ignore mode; onAction, saveLanguages and onActivityResult branch on
 * it, with every unmatched mode falling to the default branch. A mode paired with the wrong owner
 * type fails with a ClassCastException at the cast.
 */
package app.ui;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;

import com.cytatia.videoplayer.R;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.LinkedHashMap;
import java.util.Set;

import app.core.AppPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

import app.dialog.AddToPlaylistDialog;
import app.dialog.BaseListFragment;
import app.dialog.EditNameDialogFragment;
import app.dialog.MenuFragment;
import app.dialog.PlaylistFragment;
import app.dialog.PlaylistsFragment;
import app.dialog.SubtitleSearchDialog;

import menus.ItemSelectedListener;

import app.model.MediaItem;

public final class MultiClickListener implements LanguageSelectionListener, ActionCallback, androidx.activity.result.ActivityResultCallback, ItemSelectedListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * 0 for CountryDialog, 1 for AddToPlaylistDialog, 2 for EditNameDialogFragment; other values
     * reach each switch's default owner.
     */
    public final int mode;
    public final View.OnCreateContextMenuListener listener;

    @Override
    public void onRefresh() {
        // Mode 7: a list fragment's pull-to-refresh reloads its list.
        ((BaseListFragment) listener).onAction("action_reload_list");
    }

    @Override
    public boolean onItemSelected(MenuItem menuItem) {
        // Ignores mode; each known menu item id forwards its own key, other ids do nothing, and
        // the result is always false.
        MenuFragment base = (MenuFragment) listener;
        int id = menuItem.getItemId();
        if (id == R.id.item_play) {
            base.setActivityTitle("button_play");
        } else if (id == R.id.item_add_to) {
            base.setActivityTitle("button_add_to");
        } else if (id == R.id.item_share) {
            base.setActivityTitle("button_share");
        } else if (id == R.id.item_delete) {
            base.setActivityTitle("button_delete");
        } else if (id == R.id.item_play_background) {
            base.setActivityTitle("button_background_play");
        }
        return false;
    }

    @Override
    public void onAction(MediaItem item, String action) {
        switch (mode) {
            case 1: //AddToPlaylistDialog
                AddToPlaylistDialog addToPlaylistDialog = (AddToPlaylistDialog) listener;
                // Loads the video for item.id with the action string, then adds the item as the
                // default branch does, using the dialog's activity.
                addToPlaylistDialog.loadVideo(action, item.id);
                PlaylistsFragment.addNewItem(addToPlaylistDialog.activity, item);
                return;
            default: //PlaylistsFragment
                BaseListFragment fragment = (PlaylistsFragment) listener;
                PlaylistsFragment.addNewItem(fragment.activity, item);
                return;
        }
    }


    /**
     * Mode 0 only refreshes the CountryDialog summary and saves nothing; other modes keep the map
     * on the SubtitleSearchDialog, write it to country_language and refresh its label.
     */
    public final void saveLanguages(LinkedHashMap languages) {
        switch (mode) {
            case 0: //CountryDialog
                ((CountryDialog) listener).updateSummary(languages);
                return;
            default: //SubtitleSearchDialog
                SubtitleSearchDialog dialog = (SubtitleSearchDialog) listener;
                dialog.selectedLanguages = languages;

                JSONArray json = null;
                try {
                    json = new JSONArray();
                    // Each entry, in map order, becomes an object holding language (the code) and
                    // display_language (the name), the format CountryDialog parses back.
                    for (String k : (Set<String>) dialog.selectedLanguages.keySet()) {
                        String v = (String) dialog.selectedLanguages.get(k);
                        JSONObject language = new JSONObject();
                        language.put("language", k);
                        language.put("display_language", v);
                        json.put(language);

                    }

                } catch (Exception e) {
                    // Entries added before the error are still saved below.
                    report.ErrorReporter.getInstance().report(e);
                }

                // An empty selection is saved as the all_language marker, not an empty array; {en:
                // English} instead saves a one-object array.
                String country_language = json == null || json.length() <= 0 ? null : json.toString();
                if (country_language == null)
                    country_language = "all_language";
                AppPreferences.getInstance(dialog.activity).edit().putString("country_language", country_language).apply();
                dialog.updateLanguageLabel(dialog.selectedLanguages);
        }

    }


    @Override
    public void onActivityResult(Object param) {
        // Only a RESULT_OK result acts: mode 2 starts the rename, other modes send
        // action_result_delete to the PlaylistFragment.
        switch (mode) {
            case 2: { //EditNameDialogFragment
                EditNameDialogFragment editNameDialogFragment = (EditNameDialogFragment) listener;
                androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) param;
                if (result.getResultCode() == Activity.RESULT_OK) {
                    editNameDialogFragment.startRename(null);
                }
                return;
            }
            default: { // PlaylistFragment
                PlaylistFragment playlistFragment = (PlaylistFragment) listener;
                androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) param;
                if (result.getResultCode() == Activity.RESULT_OK) {
                    playlistFragment.onAction("action_result_delete");
                }
                return;
            }
        }
    }

    public MultiClickListener(View.OnCreateContextMenuListener playlistFragment, int mode) {
        this.mode = mode;
        this.listener = playlistFragment;
    }
}
