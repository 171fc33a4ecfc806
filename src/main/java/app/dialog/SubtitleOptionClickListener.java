/*
 * Opens another subtitle dialog from the subtitle bottom sheet and then closes the sheet. Type 0
 * opens the subtitle search dialog for the video stored as currently playing, and any other type
 * opens the subtitle style dialog.
 */
package app.dialog;

import android.app.Dialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import android.os.Bundle;
import android.view.View;

import app.core.AppPreferences;

public final class SubtitleOptionClickListener implements View.OnClickListener {
    public final int type;
    public final app.dialog.SubtitleDialogFragment fragment;

    public SubtitleOptionClickListener(app.dialog.SubtitleDialogFragment fragment, int i) {
        this.type = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                int tabDownload = app.dialog.SubtitleDialogFragment.TAB_DOWNLOAD;
                // The new dialog goes through the manager that holds this sheet, not the sheet's
                // child manager, so it survives the dismiss below.
                androidx.fragment.app.FragmentManager manager = this.fragment.getParentFragmentManager();
                // The title and id come from the stored currently playing video, not from the
                // sheet's own videoId field.
                long idVideo = AppPreferences.getInstance(this.fragment.activity).getIdVideoPlay();
                String title = AppPreferences.getInstance(this.fragment.activity).getTitleVideoPlay();

                app.dialog.SubtitleSearchDialog dialog = new app.dialog.SubtitleSearchDialog();
                Bundle args = new Bundle();
                args.putString("title", title);
                args.putLong("id_video", idVideo);
                dialog.setArguments(args);
                dialog.show(manager, "fragment_search_subtitle");
                Dialog d = this.fragment.dialog;
                if (d instanceof sheet.BottomSheetDialog) {
                    sheet.BottomSheetDialog bsd = (sheet.BottomSheetDialog) d;
                    BottomSheetBehavior behavior = bsd.getBehavior();
                    boolean b = behavior.isHideable();
                }
                // The sheet closes only after show() has been called on the new dialog.
                this.fragment.dismiss();
                return;
            default:
                int tabDownload2 = app.dialog.SubtitleDialogFragment.TAB_DOWNLOAD;
                androidx.fragment.app.FragmentManager manager2 = this.fragment.getParentFragmentManager();
                SubtitleStyleFragment fragment = new SubtitleStyleFragment();
                fragment.show(manager2, "fragment_style_subtitle");
                Dialog d2 = this.fragment.dialog;
                if (d2 instanceof sheet.BottomSheetDialog) {
                    sheet.BottomSheetDialog bsd = (sheet.BottomSheetDialog) d2;
                    BottomSheetBehavior behavior = bsd.getBehavior();
                    boolean b = behavior.isHideable();
                }
                this.fragment.dismiss();
                return;
        }
    }
}
