/*
 * Flips one of four check boxes on the theme screen and saves the new state through
 * AppPreferences.setItemShown. Index 0, 1 and 2 toggle the video, folder and playlist boxes; every
 * other index toggles the private-folder box.
 */
package app.callbacks;

import android.view.View;

import com.cytatia.videoplayer.activity.ActivityTheme;

import app.core.AppPreferences;

public final class ThemeToggleListener implements View.OnClickListener {

    public final int index;
    public final ActivityTheme theme;

    public ThemeToggleListener(ActivityTheme theme, int index) {
        this.index = index;
        this.theme = theme;
    }

    @Override
    public void onClick(View v) {
        switch (index){
            case 0:
                // The code computes and sets the new state itself, so the value saved is exactly
                // the state just applied to the box.
                boolean checked = !theme.videoCheckBox.isChecked();
                theme.videoCheckBox.setChecked(checked);
                AppPreferences.getInstance(theme).setItemShown(0, checked);
                break;
            case 1:
                checked = !theme.folderCheckBox.isChecked();
                theme.folderCheckBox.setChecked(checked);
                AppPreferences.getInstance(theme).setItemShown(1, checked);
                break;
            case 2:
                checked = !theme.playlistCheckBox.isChecked();
                theme.playlistCheckBox.setChecked(checked);
                // The preference slot does not follow the index: the playlist box is saved at slot
                // 3 and the private-folder box at slot 2.
                AppPreferences.getInstance(theme).setItemShown(3, checked);
                break;
            default:
                checked = !theme.privateFolderCheckBox.isChecked();
                theme.privateFolderCheckBox.setChecked(checked);
                AppPreferences.getInstance(theme).setItemShown(2, checked);
                break;
        }
    }
}
