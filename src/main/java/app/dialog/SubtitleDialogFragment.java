/*
 * Shows a bottom sheet listing subtitles for one video and records which one is selected.
 * onCreateDialog builds the sheet, sizes its content, tints the progress bar with the accent color
 * and wires the download and settings buttons to SubtitleOptionClickListener. It then attaches an
 * adapter over the shared subtitles list, seeded with the stored selection, and starts a
 * background thread on this fragment. onSortChanged toggles the selection in preferences, and
 * configuration changes resize the content.
 */
package app.dialog;

import android.app.Dialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytatia.videoplayer.R;
import com.cytatia.videoplayer.activity.ActivityVideoView;

import java.util.ArrayList;

import app.core.AppPreferences;
import app.core.ItemActionListener;
import app.ui.list.MediaEntry;
import app.ui.list.SubtitleLanguageAdapter;

public class SubtitleDialogFragment extends sheet.BaseDialogFragment implements ItemActionListener {

    public static final int TAB_DOWNLOAD = 0;

    public ActivityVideoView activity;
    public String videoId;
    public ConstraintLayout contentLayout;
    public ProgressBar progressBar;

    public boolean dismissed = false;

    /**
     * Shared with the adapter, so changes to this list show once the adapter is notified.
     */
    public final ArrayList subtitles = new ArrayList();

    public SubtitleLanguageAdapter adapter;
    public TextView titleView;

    public sheet.BottomSheetDialog bottomSheet;

    public SubtitleDialogFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        dialog.setOnShowListener(new BottomSheetShowListener(6));
        return null;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        dismissed = true;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        activity = (ActivityVideoView) getHost();

        if (arguments != null)
            videoId = arguments.getString("id_video", null);


        bottomSheet = new sheet.BottomSheetDialog(activity, R.style.BottomSheetDialogTheme);
        bottomSheet.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bottomSheet.setContentView(R.layout.layout_fragment_subtitles);

        contentLayout = bottomSheet.findViewById(R.id.constraintlayout_content);
        progressBar = bottomSheet.findViewById(R.id.progressBar);

        updateHeight();

        i0.DrawableUtils.setTint(progressBar.getIndeterminateDrawable(), AppPreferences.getInstance(activity).getAccentColor());

        Button search = bottomSheet.findViewById(R.id.button_download);
        search.setOnClickListener(new SubtitleOptionClickListener(this, TAB_DOWNLOAD));

        ImageButton styleBtn = bottomSheet.findViewById(R.id.button_setting);
        // The settings button and the list may be absent from the layout, so each is wired only
        // when found.
        if (styleBtn != null)
            styleBtn.setOnClickListener(new SubtitleOptionClickListener(this, 1));


        titleView = bottomSheet.findViewById(R.id.text_title);

        final RecyclerView recyclerView = bottomSheet.findViewById(R.id.recyclerView);
        adapter = new SubtitleLanguageAdapter(activity, subtitles, this);
        // Seeds the highlighted entry from the id stored for this video.
        adapter.selectedId = AppPreferences.getInstance(activity).getSubtitleOffset(videoId);

        LinearLayoutManager layoutManager = new LinearLayoutManager(LinearLayoutManager.VERTICAL);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);

            recyclerView.setAdapter(adapter);
        }
        Thread thread = new Thread(new BackgroundTask(3, this));
        thread.start();

        return bottomSheet;
    }

    /**
     * Sets the content to 40 percent of screen height in portrait and 60 percent otherwise, so a
     * 2000 px portrait screen gives 800 px. Only the params object changes, so a caller after
     * layout must request a new layout.
     */
    public final void updateHeight() {
        Resources r = getResources();
        int screenHeight = r.getDisplayMetrics().heightPixels;
        float ratio = r.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 0.4f : 0.6f;
        int height = (int) (screenHeight * ratio);

        ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
        params.height = height;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (contentLayout != null) {
            updateHeight();
            // Needed because updateHeight only edits the layout params.
            contentLayout.requestLayout();
        }
    }

    /**
     * This and the other empty callbacks do nothing here; they fill out the ItemActionListener
     * contract.
     */
    @Override
    public final void onPageChanged(int position) {

    }

    @Override
    public final void onItemClicked(View v, int position) {

    }

    @Override
    public final void onSortChanged(int position) {
        MediaEntry item = (MediaEntry) subtitles.get(position);
        // Selecting the current subtitle again turns it off
        if (item.id == adapter.selectedId) {
            AppPreferences.getInstance(activity).clearSubtitle(videoId);
            adapter.selectedId = -1;
        } else {
            // Stored under "subtitle_" plus the video id, so id 42 uses the key "subtitle_42".
            AppPreferences.getInstance(activity).edit().putLong("subtitle_" + videoId, item.id).apply();
            adapter.selectedId = item.id;
        }
        // A full refresh redraws both the old and the new selection.
        adapter.notifyDataSetChanged();
        activity.refreshCurrentVideo();
    }

    @Override
    public final void onLanguageSelected(String language) {

    }
}
