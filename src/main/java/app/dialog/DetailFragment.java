/*
 * Shows a bottom sheet of details for one video, media file, saved history entry or folder, with
 * keyType choosing both the data source and which rows stay visible. onCreateDialog reads the
 * arguments and fills the sheet from one of three sources: the MediaStore video or files
 * collection, table_video plus a private file copy on external storage, or the bundle itself. It
 * then returns the sheet. bindDetails writes the seven value rows for the video and history cases,
 * while the files and folder cases set their rows inline and hide those that do not apply.
 * onCreateView only attaches a show listener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.cytatia.videoplayer.R;

import app.core.AppPreferences;
import app.core.VideoDatabaseHelper;
import app.util.AppUtils;

import java.io.File;
import java.util.Calendar;
import java.util.Objects;

/**
 * Hiển thị thông tin chi tiết của video, file.
 * videoId dùng để truy vấn MediaStore (video hoặc file)
 * => detail = MediaStore info (path, size, duration, date, resolution...)
 * <p>
 * Thư mục = fileName, path, videoCount, fileSize
 * => detail nằm sẵn trong Bundle, không cần MediaStore
 */
public class DetailFragment extends sheet.BaseDialogFragment {
    /**
     * Source is the MediaStore video collection, queried by videoId; showVideoDetail sets it.
     */
    public static final int KEY_TYPE_NONE = 0;
    /**
     * Source is table_video matched by displayName, with metadata read from a file of that name in
     * a private folder.
     */
    private static final int KEY_TYPE_HISTORY = 2;
    /**
     * Source is the MediaStore files collection, queried by videoId; showFileDetail sets it. The
     * value 1, handled as a literal in the switch, is the folder case.
     */
    public static final int KEY_TYPE_GRID = 3;
    public Context context;
    public sheet.BottomSheetDialog detailDialog;

    public int keyType;
    /**
     * MediaStore _id used by the video and files cases; the history and folder cases ignore it.
     */
    public long videoId;

    /**
     * Folder path; its presence in the arguments is what makes name, size and number be read into
     * the three fields below.
     */
    public String path;
    /**
     * Key for the table_video lookup and the name of the file read inside the private folder in
     * the history case.
     */
    public String displayName;
    public String fileName;
    public long fileSize;
    /**
     * Shown in the resolution row in the folder case.
     */
    public int videoCount;

    /**
     * Only key type and id are set, so the folder and history fields stay null or zero.
     */
    public static void showVideoDetail(androidx.fragment.app.FragmentManager fragmentManager, long id) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_type", KEY_TYPE_NONE);
        bundle.putLong("id_video", id);
        DetailFragment detailFragment = new DetailFragment();
        detailFragment.setArguments(bundle);
        detailFragment.show(fragmentManager, "fragment_detail");
    }

    /**
     * Same as showVideoDetail but with the files collection as source, which hides the resolution
     * rows.
     */
    public static void showFileDetail(androidx.fragment.app.FragmentManager fragmentManager, long id) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_type", KEY_TYPE_GRID);
        bundle.putLong("id_video", id);
        DetailFragment detailFragment = new DetailFragment();
        detailFragment.setArguments(bundle);
        detailFragment.show(fragmentManager, "fragment_detail");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireNonNull fails fast with a NullPointerException if the dialog field is not set
        // yet. Returning null means the sheet shows only the content view set in onCreateDialog.
        Dialog dialog = this.dialog;
        Objects.requireNonNull(dialog);
        dialog.setOnShowListener(new BottomSheetShowListener(2));
        return null;
    }

    /**
     * Đọc keyType để biết nguồn dữ liệu.
     * Thư mục: đọc thẳng từ Bundle
     * KEY_TYPE_HISTORY: đọc table_video và file trong thư mục file_private
     * còn lại: query MediaStore
     */
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireContext throws if the fragment is not attached; the context is kept for the
        // queries and formatting below.
        context = requireContext();
        Bundle arg = arguments;
        if (arg != null) {
            keyType = arg.getInt("key_type");
            videoId = arg.getLong("id_video");
            path = arg.getString("key_path");
            displayName = arg.getString("key_display_name");
            // Folder fields are read only when key_path is present; without it they keep their
            // defaults of null and zero.
            if (path != null) {
                fileName = arg.getString("name");
                fileSize = arg.getLong("size");
                videoCount = arg.getInt("number");
            }
        }
        detailDialog = new sheet.BottomSheetDialog(context, R.style.BottomSheetDialogTheme);
        detailDialog.setContentView(R.layout.layout_fragment_detail);
        CardView imageView = detailDialog.findViewById(R.id.background);
        if (imageView != null) {
            // The card behind the rows takes the background colour stored in preferences; if the
            // layout lacks the card, this step is skipped.
            AppPreferences pre = AppPreferences.getInstance(context);
            int sItemBg = pre.getBackgroundItemColor();
            imageView.setCardBackgroundColor(sItemBg);
        }

        // A key type not listed below matches no case, and the sheet is returned with its layout
        // unfilled.
        switch (keyType) {
            case KEY_TYPE_NONE:
                Cursor sCursor;
                Uri sUri = AppUtils.getVideoUri();
                // The id is bound as a string argument; a null cursor or an empty result leaves
                // the rows as laid out.
                sCursor = context.getContentResolver().query(sUri, null, "_id =?",
                        new String[]{videoId + ""}, null);
                if (sCursor != null) {
                    if (sCursor.moveToFirst()) {
                        int indexName = sCursor.getColumnIndex("_display_name");
                        int indexPath = sCursor.getColumnIndex("_data");
                        int indexWidth = sCursor.getColumnIndex("width");
                        int indexHeight = sCursor.getColumnIndex("height");
                        int indexSize = sCursor.getColumnIndex("_size");
                        int indexDuration = sCursor.getColumnIndex("duration");
                        int indexType = sCursor.getColumnIndex("mime_type");
                        int indexDate = sCursor.getColumnIndex("date_added");
                        Calendar sCalendar = Calendar.getInstance();
                        // date_added is in seconds, so it is multiplied by 1000 for the calendar;
                        // e.g. 1000 becomes 1000000 milliseconds.
                        sCalendar.setTimeInMillis(sCursor.getLong(indexDate) * 1000);
                        String sVideoName = sCursor.getString(indexName);
                        String sPath = sCursor.getString(indexPath);
                        // Width and height are joined with " x ", e.g. 1920 and 1080 give "1920 x
                        // 1080".
                        String sResolution = sCursor.getInt(indexWidth) + " x " + sCursor.getInt(indexHeight);
                        String sSize = AppUtils.formatSize(sCursor.getLong(indexSize));
                        String sDuration = AppUtils.formatDuration(sCursor.getLong(indexDuration));
                        String sType = sCursor.getString(indexType);
                        String sDate = AppUtils.formatDate(context, sCalendar);
                        bindDetails(sVideoName, sPath, sResolution, sSize, sDuration, sType, sDate);
                    }
                    // The cursor is closed whether or not a row was found.
                    sCursor.close();
                }
                break;
            case KEY_TYPE_GRID:
                // No width or height is read from the files collection, so this case binds inline
                // and hides both the resolution value and its label.
                Uri m = AppUtils.getFilesUri();
                Cursor sCursor2 = context.getContentResolver().query(m, null, "_id =?",
                        new String[]{videoId + ""}, null);
                if (sCursor2 != null) {
                    if (sCursor2.moveToFirst()) {
                        int indexName1 = sCursor2.getColumnIndex("_display_name");
                        int indexPath1 = sCursor2.getColumnIndex("_data");
                        int indexSize1 = sCursor2.getColumnIndex("_size");
                        int indexDuration1 = sCursor2.getColumnIndex("duration");
                        int indexType1 = sCursor2.getColumnIndex("mime_type");
                        int indexDate = sCursor2.getColumnIndex("date_added");
                        Calendar sCalendar1 = Calendar.getInstance();
                        sCalendar1.setTimeInMillis(sCursor2.getLong(indexDate) * 1000);
                        String sVideoName = sCursor2.getString(indexName1);
                        String sPath2 = sCursor2.getString(indexPath1);
                        String sSize1 = AppUtils.formatSize(sCursor2.getLong(indexSize1));
                        String mDuration = AppUtils.formatDuration(sCursor2.getLong(indexDuration1));
                        String sType2 = sCursor2.getString(indexType1);
                        String sDate1 = AppUtils.formatDate(context, sCalendar1);
                        TextView sTextView = detailDialog.findViewById(R.id.file_name);
                        if (sTextView != null)
                            sTextView.setText(sVideoName);
                        TextView sPath = detailDialog.findViewById(R.id.text_path);
                        if (sPath != null)
                            sPath.setText(sPath2);
                        TextView sMDate = detailDialog.findViewById(R.id.text_size);
                        if (sMDate != null)
                            sMDate.setText(sSize1);
                        TextView mTDurationText = detailDialog.findViewById(R.id.text_duration);
                        if (mTDurationText != null)
                            mTDurationText.setText(mDuration);
                        TextView mTypeText = detailDialog.findViewById(R.id.text_type);
                        if (mTypeText != null)
                            mTypeText.setText(sType2);
                        TextView mDateText = detailDialog.findViewById(R.id.text_date);
                        if (mDateText != null)
                            mDateText.setText(sDate1);
                        TextView mResolutionText = detailDialog.findViewById(R.id.text_resolution);
                        if (mResolutionText != null)
                            mResolutionText.setVisibility(View.GONE);
                        TextView mTResolutionText = detailDialog.findViewById(R.id.t_resolution);
                        if (mTResolutionText != null)
                            mTResolutionText.setVisibility(View.GONE);
                    }
                    sCursor2.close();
                }
                break;
            case KEY_TYPE_HISTORY:
                // A fresh helper is opened for this single lookup and closed after the case,
                // whether or not a row matched.
                VideoDatabaseHelper videoDatabaseHelper = new VideoDatabaseHelper(context);
                SQLiteDatabase sSQLiteDatabase = videoDatabaseHelper.getReadableDatabase();
                Cursor cursor2 = sSQLiteDatabase.query("table_video", null,
                        "display_name =?", new String[]{displayName}, null, null, null);
                if (cursor2 != null) {
                    if (cursor2.moveToFirst()) {
                        int titleIndex = cursor2.getColumnIndex("title");
                        int pathResumeIndex = cursor2.getColumnIndex("path_resume");
                        String title = cursor2.getString(titleIndex);
                        String pathResume = cursor2.getString(pathResumeIndex);
                        String filePath;
                        // When path_resume is non-empty, the shown path puts the stored title
                        // beside the resume file, e.g. /a/b/old.mp4 with title clip.mp4 gives
                        // /a/b/clip.mp4; otherwise it is the title inside a fixed subfolder of the
                        // public Movies directory.
                        if (pathResume != null && pathResume.length() > 0) {
                            File mParent = new File(pathResume).getParentFile();
                            filePath = new File(mParent, title).getAbsolutePath();
                        } else {
                            String moviesPath = String.valueOf(Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_MOVIES).getAbsoluteFile());
                            filePath = moviesPath + File.separator + "Video Player" + File.separator + title;
                        }
                        // Metadata, size and date come from a file named displayName in the
                        // private folder under the public Documents directory, not from the path
                        // shown in the sheet; the folder is created if missing.
                        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment
                                .DIRECTORY_DOCUMENTS), "Video Player");
                        File mPrivate = new File(folder, "file_private");
                        if (!mPrivate.exists())
                            mPrivate.mkdirs();
                        File file = new File(mPrivate, displayName);
                        // giữ lại các giá trị đã đọc được nếu có lỗi giữa chừng
                        int width = 0, height = 0;
                        long duration = 0;
                        String mimeType = "";
                        // The keys are parsed in order, and a null from extractMetadata makes
                        // parseInt or parseLong throw; e.g. if height is null, width keeps its
                        // parsed value, duration stays 0 and mimeType stays empty.
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        try {
                            retriever.setDataSource(file.getAbsolutePath());
                            width = Integer.parseInt(retriever.extractMetadata(
                                    MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                            height = Integer.parseInt(retriever.extractMetadata(
                                    MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                            duration = Long.parseLong(retriever.extractMetadata(
                                    MediaMetadataRetriever.METADATA_KEY_DURATION));
                            mimeType = retriever.extractMetadata(
                                    MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
                        } catch (Exception e) {
                            report.ErrorReporter.getInstance().report(e);
                        } finally {
                            // close() exists only from API 29. Close and release run even when
                            // an exception is thrown.
                            try {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                                    retriever.close();
                                retriever.release();
                            } catch (Exception e) {
                                report.ErrorReporter.getInstance().report(e);
                            }
                        }
                        Calendar cal = Calendar.getInstance();
                        // lastModified and length return 0 for a file that does not exist, so a
                        // missing copy shows size 0 and the date for 0 milliseconds.
                        cal.setTimeInMillis(file.lastModified());
                        String date = AppUtils.formatDate(context, cal);
                        String resolution;
                        resolution = width + " x " + height;
                        String displayDuration = AppUtils.formatDuration(duration);
                        String displaySize = AppUtils.formatSize(file.length());
                        // The title from the row, not displayName, is shown as the name.
                        bindDetails(title, filePath, resolution, displaySize, displayDuration, mimeType, date);
                    }
                    cursor2.close();
                }
                videoDatabaseHelper.close();
                break;
            // Folder case: every value comes from the bundle. The resolution row is reused for the
            // video count, with its label set to the video string, and the date, duration and type
            // rows are hidden together with their labels.
            case 1:
                TextView tView1 = detailDialog.findViewById(R.id.folder_name);
                if (tView1 != null)
                    tView1.setText(getString(R.string.folder));
                TextView tView = detailDialog.findViewById(R.id.file_name);
                if (tView != null)
                    tView.setText(fileName);
                TextView sPath = detailDialog.findViewById(R.id.text_path);
                if (sPath != null)
                    sPath.setText(path);
                TextView mVideoCountText = detailDialog.findViewById(R.id.text_resolution);
                if (mVideoCountText != null)
                    mVideoCountText.setText(String.valueOf(videoCount));
                TextView mSizeText = detailDialog.findViewById(R.id.text_size);
                if (mSizeText != null)
                    mSizeText.setText(AppUtils.formatSize(fileSize));
                TextView mDurationText = detailDialog.findViewById(R.id.text_duration);
                if (mDurationText != null)
                    mDurationText.setVisibility(View.GONE);
                TextView mTypeText = detailDialog.findViewById(R.id.text_type);
                if (mTypeText != null)
                    mTypeText.setVisibility(View.GONE);
                TextView mDateText = detailDialog.findViewById(R.id.text_date);
                if (mDateText != null)
                    mDateText.setVisibility(View.GONE);
                TextView mResolutionText = detailDialog.findViewById(R.id.t_resolution);
                if (mResolutionText != null)
                    mResolutionText.setText(getString(R.string.video));
                View mDateText2 = detailDialog.findViewById(R.id.t_date);
                if (mDateText2 != null)
                    mDateText2.setVisibility(View.GONE);
                View mTDurationText = detailDialog.findViewById(R.id.t_duration);
                if (mTDurationText != null)
                    mTDurationText.setVisibility(View.GONE);
                View mTTypeText = detailDialog.findViewById(R.id.t_type);
                if (mTTypeText != null)
                    mTTypeText.setVisibility(View.GONE);
                break;
        }
        return detailDialog;
    }

    /**
     * Writes each value to its row, skipping rows the layout lacks; it sets text only and leaves
     * visibility as laid out. The path parameter shadows the field of the same name, which is left
     * unchanged.
     */
    public final void bindDetails(String videoName, String path, String resolution, String size, String duration, String type, String date) {
        TextView sTextView = detailDialog.findViewById(R.id.file_name);
        if (sTextView != null)
            sTextView.setText(videoName);
        TextView sPath = detailDialog.findViewById(R.id.text_path);
        if (sPath != null)
            sPath.setText(path);
        TextView mResolutionText = detailDialog.findViewById(R.id.text_resolution);
        if (mResolutionText != null)
            mResolutionText.setText(resolution);
        TextView mMDate = detailDialog.findViewById(R.id.text_size);
        if (mMDate != null)
            mMDate.setText(size);
        TextView mTDurationText = detailDialog.findViewById(R.id.text_duration);
        if (mTDurationText != null)
            mTDurationText.setText(duration);
        TextView mTypeText = detailDialog.findViewById(R.id.text_type);
        if (mTypeText != null)
            mTypeText.setText(type);
        TextView mDateText = detailDialog.findViewById(R.id.text_date);
        if (mDateText != null)
            mDateText.setText(date);
    }
}
