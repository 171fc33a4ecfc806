/*
 * Moves queued videos into the private folder on one background HandlerThread. onStartCommand adds
 * each VideoFile to pendingVideos under that list's own lock, creates the worker thread the first
 * time, and sends a message for every queued video. WorkerHandler then runs moveVideos, which
 * renames or copies each file, checks the result, records it, deletes the original and its
 * MediaStore row, and drops handled entries before running again or stopping. onCreate posts the
 * foreground notification with a cancel action. onDestroy sets cancelled, which the worker reads
 * between videos, quits the thread, raises the pages' reload flags and starts the playlist scan.
 */
package com.cytatia.videoplayer.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tasks.ContextRunnable;

import pages.FoldersPage;
import pages.HistoryPage;
import pages.PlaylistsPage;
import pages.VideosPage;

import com.cytatia.videoplayer.JobIntentScanPlaylist;
import com.cytatia.videoplayer.R;
import com.cytatia.videoplayer.activity.SplashActivity;

import d0.l_2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;


import core.AppPreferences;
import core.VideoDatabase;

import app.util.AppUtils;
import utils.UriUtils;

import storage.DocumentAccess;

import model.VideoFile;

/**
 * Foreground service that moves queued videos into the private folder and records each one that
 * lands there in VideoDatabase. For each verified move it deletes the original and its MediaStore
 * row. Videos arrive one per start command with key_type "data_video".
 */
public class ServiceLockVideo extends Service {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Shared by the main thread, which adds, and the worker, which reads and trims. Every access
     * locks the list itself.
     */
    public final ArrayList<VideoFile> pendingVideos = new ArrayList<>();

    public long startTime;
    public HandlerThread workerThread;
    public ServiceLockVideo.WorkerHandler workerHandler;
    /**
     * Written in onDestroy on the main thread and checked by the worker before each video.
     */
    public boolean cancelled;
    /**
     * Start id of the newest "data_video" command, read under the pendingVideos lock when a pass
     * ends.
     */
    private int lastStartId;

    private int pendingCount() {
        synchronized (pendingVideos) {
            return pendingVideos.size();
        }
    }

    public final class WorkerHandler extends Handler {

        public WorkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            moveVideos(getApplicationContext());
        }
    }

    public void moveVideos(final Context context) {

        File folder = AppUtils.getPrivateFolder(context);

        // Declared outside the loop so the handled videos can be removed after the pass.
        int i = 0;

        // pendingCount is read again on every iteration, so videos queued during a pass join that
        // same pass.
        for (; i < pendingCount(); i++) {
            // A cancelled pass returns at once, without trimming the list and without calling
            // stopSelf.
            if (cancelled) {
                return;
            }
            VideoFile videoFiles;
            synchronized (pendingVideos) {
                videoFiles = pendingVideos.get(i);
            }

            //check realPathVideo
            String realpath = AppUtils.getVideoPath(context, videoFiles.id);

            //start move to private folder
            SimpleDateFormat format = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.getDefault());
            // The name has one-second resolution, so two videos moved in the same second collide.
            // The loop below handles that.
            Date date = new Date();
            String name_video = format.format(date);

            File file_dir = AppUtils.getPrivateFolder(context);
            File file = new File(file_dir, name_video);
            if (file.exists()) {
                // Up to 100 random suffixes are tried and the first free one is used. The suffix
                // is a raw nextInt, so it may include a minus sign.
                for (int j = 0; j < 100; j++) {
                    String newName = name_video + new Random().nextInt();
                    File new_dir = AppUtils.getPrivateFolder(context);
                    File new_file = new File(new_dir, newName);
                    if (!new_file.exists()) {
                        name_video = newName;
                        break;
                    }
                }
            }

            // These fields are set before the null check below, so skipped videos get them too.
            videoFiles.displayName = name_video;
            videoFiles.pathResume = realpath;

            // A video with no resolvable path is skipped but still counts in i, so the trim at the
            // end drops it.
            if (realpath == null) {
                continue;
            }

            File fileDir = new File(folder, name_video);
            File previous = new File(realpath);
            long size_previous = previous.length();
            try {
                // A rename is tried first. If it returns false, the file is streamed in 8 KB
                // chunks and the original stays in place. A copy IOException is only printed, and
                // the size check below then judges the result.
                if (!previous.renameTo(fileDir)) {
                    try (BufferedInputStream in = new BufferedInputStream(new FileInputStream(previous));
                         BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(fileDir))) {

                        byte[] buf = new byte[8192];
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                        }
                    }

                }

            } catch (IOException e) {
                e.printStackTrace();
            }

            boolean canPlay = false;
            // canPlay needs the destination to match the source's byte length and to yield a
            // decoded frame. A failed retriever call only leaves it false.
            if (size_previous == fileDir.length()) {
                MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
                try {
                    metadataRetriever.setDataSource(fileDir.getAbsolutePath());
                    Bitmap bitmap = metadataRetriever.getFrameAtTime();
                    if (bitmap != null) {
                        canPlay = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // Released in finally, so the retriever is freed even when decoding
                        // throws.
                        metadataRetriever.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // The row is inserted only once the video stands in the private folder: verified, or
            // renamed there even though no frame can be decoded.
            VideoDatabase db = new VideoDatabase(context);
            if (db.database != null && (canPlay || !previous.exists())) {
                synchronized (db) {
                    ContentValues values = new ContentValues(6);
                    values.put("title", videoFiles.title);
                    values.put("display_name", videoFiles.displayName);
                    values.put("path_resume", videoFiles.pathResume);
                    values.put("size", Long.valueOf(videoFiles.size));
                    values.put("duration", Long.valueOf(videoFiles.duration));
                    values.put("date_added", Long.valueOf(System.currentTimeMillis()));
                    db.database.insert("table_video", null, values);
                }
            }

            if (canPlay) {
                new Handler(Looper.getMainLooper()).post(new ContextRunnable(context, 3));

                int api = Build.VERSION.SDK_INT;
                boolean check_delete = false;

                // Up to API 29, paths that needsDocumentAccess accepts are deleted through a
                // granted document tree. Other paths, and every path above API 29, take the plain
                // File branch.
                if (api <= Build.VERSION_CODES.Q && DocumentAccess.needsDocumentAccess(realpath)) {
                    //delete the original through a granted document tree
                    if (api < Build.VERSION_CODES.N || api > Build.VERSION_CODES.P) {
                        // On API 23 and below or on API 29, the persisted grants are searched. The
                        // first tree whose path prefixes realpath and yields a document decides
                        // check_delete.
                        ContentResolver contentResolver = context.getContentResolver();
                        for (UriPermission persistedUriPermission : contentResolver.getPersistedUriPermissions()) {
                            Uri uri = persistedUriPermission.getUri();
                            String pathUriTree = UriUtils.getPathFromTreeUri(uri, context);

                            if (pathUriTree != null && realpath.startsWith(pathUriTree)) {
                                u0.a_2 documentFile = DocumentAccess.getDocumentFile(context, uri, realpath);
                                if (documentFile != null) {
                                    check_delete = documentFile.a();
                                    break;
                                }
                            }
                        }
                    }else {
                        //android 7 - 9
                        //use uri external
                        Uri uri = DocumentAccess.getSavedTreeUri(context);
                        // On API 24 to 28, only the single saved tree URI is consulted. Without
                        // it, check_delete stays false.
                        if (uri != null) {
                            String pathUriTree = UriUtils.getPathFromTreeUri(uri, context);
                            if (pathUriTree != null && realpath.startsWith(pathUriTree)) {
                                u0.a_2 documentFile = DocumentAccess.getDocumentFile(context, uri, realpath);
                                if (documentFile != null) {
                                    check_delete = documentFile.a();
                                }
                            }
                        }

                    }

                } else {
                    //direct file access
                    previous = new File(realpath);
                    // After a successful rename the original is already gone, so a missing file
                    // counts as deleted.
                    check_delete = true;
                    if (previous.exists()) {
                        check_delete = previous.delete();
                    }
                }

                // The stored id and the MediaStore row are removed only when the deletion is
                // confirmed. Otherwise they stay, even though the file in the private folder and
                // its database row remain.
                if (check_delete) {
                    //success
                    long idv = videoFiles.id;

                    AppPreferences prefe = AppPreferences.getInstance(context);
                    prefe.removeVideoId(String.valueOf(idv));

                    //delete media store
                    Uri videosUri = AppUtils.getVideoUri();
                    String whereQuery = "_id =?";
                    String valueQuery = idv + "";
                    ContentResolver contentResolver = context.getContentResolver();
                    // Deletes by MediaStore _id, the same id used for the preference removal
                    // above.
                    contentResolver.delete(videosUri, whereQuery, new String[]{valueQuery});
                }
            } else {
                //the moved file cannot be played
                new Handler(Looper.getMainLooper()).post(new ContextRunnable(context,2));

            }
        }

        long timer = System.currentTimeMillis() - startTime;
        // Keeps a pass from ending sooner than one second after onCreate. Example: a pass done 300
        // ms after start sleeps 700 ms. A non-positive difference skips the sleep.
        if (timer > 0 && timer < 1_000L) {
            try {
                Thread.sleep(1_000L - timer);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Handled videos leave the list, so a further pass starts with the new ones.
        boolean more;
        int stopId;
        // The list is trimmed and lastStartId read under one lock, so a later start command is
        // either in the remaining list or carries a newer id.
        synchronized (pendingVideos) {
            pendingVideos.subList(0, i).clear();
            more = !pendingVideos.isEmpty();
            stopId = lastStartId;
        }

        if (more) {
            // Runs the videos added meanwhile, recursing on the same worker thread.
            moveVideos(context);
            return;
        }

        // Once onDestroy has run, stopSelf is not called again. A start command newer than
        // stopId keeps the service running for its own pass.
        if (cancelled) {
            return;
        }
        stopSelf(stopId);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The channel is created only if it does not exist yet, with low importance and no badge.
        String channelId = "service_unlock_video";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null && notificationManager.getNotificationChannel(channelId) == null) {
                NotificationChannel notificationChannel = new NotificationChannel(channelId, "Service " + getString(R.string.unlock_video), NotificationManager.IMPORTANCE_LOW);
                notificationChannel.setDescription("channel_description");
                notificationChannel.setShowBadge(false);
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        l_2 builder = new l_2(this, channelId);
        builder.f(getString(R.string.unlock_video));
        builder.e(getString(R.string.moving_file_video) + " ... ");
        builder.q.icon = R.drawable.ic_notification;
        String title_button = getString(R.string.cancel);

        // FLAG_IMMUTABLE is added from API 23, where that constant exists.
        int pendingFlag = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingFlag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        }

        // The cancel action sends a start command back to this service, which onStartCommand
        // handles as "action_stop_service".
        Intent intentStop = new Intent(this, ServiceLockVideo.class);
        intentStop.putExtra("key_type", "action_stop_service");

        PendingIntent pendingStop;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            pendingStop = PendingIntent.getForegroundService(this, 11, intentStop, pendingFlag);
        } else {
            pendingStop = PendingIntent.getService(this, 11, intentStop, pendingFlag);
        }
        builder.a(0, title_button, pendingStop);
        builder.q.vibrate = null;
        builder.g();
        builder.i = -1;

        // Tapping the notification opens SplashActivity, clearing activities above it and reusing
        // it if it is already on top.
        Intent activityIntent = new Intent(this, SplashActivity.class);
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        int pending = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pending = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        }
        builder.g = PendingIntent.getActivity(this, 16, activityIntent, pending);
        Notification mNotification = builder.b();
        // The service enters the foreground before any video is queued. startTime sets the
        // reference point for the minimum one-second pass.
        startForeground(123456, mNotification);
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A running pass returns at its next cancelled check. quitSafely lets messages already
        // due, including the current one, finish before the looper ends.
        cancelled = true;
        if (workerThread != null) {
            workerThread.quitSafely();
            workerThread = null;
        }
        workerHandler = null;

        // These flags are raised on every destroy, whether or not any video moved.
        VideosPage.needsReload = true;
        FoldersPage.needsReload = true;
        PlaylistsPage.needsReload = true;
        HistoryPage.needsReload = true;

        AppUtils.sendAction(this, "action_video_lock_complete");

        JobIntentScanPlaylist.startScan(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only "data_video" and "action_stop_service" are acted on. Any other value, or none, just
        // returns START_NOT_STICKY.
        String action = intent.getStringExtra("key_type");
        if (action != null) {
            switch (action) {
                case "data_video":
                    VideoFile videoFiles = intent.getParcelableExtra("data_video");
                    synchronized (pendingVideos) {
                        if (videoFiles != null) {
                            pendingVideos.add(videoFiles);
                        }
                        // Recorded even when the parcel is null, so the stopSelf call at the end
                        // of a pass also covers this start.
                        lastStartId = startId;
                    }

                    // Only the first video creates the worker thread. Every video then sends a
                    // message so a pass runs after it joins pendingVideos.
                    if (pendingCount() > 0 && workerThread == null) {
                        int priority = Process.THREAD_PRIORITY_BACKGROUND;
                        workerThread = new HandlerThread("thread_video_unlock", priority);
                        workerThread.start();
                        workerHandler = new ServiceLockVideo.WorkerHandler(workerThread.getLooper());
                    }
                    // A message is sent on every "data_video" command whenever the worker exists.
                    // Messages that arrive after a pass has emptied the list run a pass over
                    // nothing.
                    if (workerHandler != null) {
                        Message message = workerHandler.obtainMessage();
                        workerHandler.sendMessage(message);
                    }
                    break;
                case "action_stop_service":
                    // With no start id, this stops the service regardless of newer commands, and
                    // that leads to onDestroy.
                    stopSelf();
                    break;
            }

        }
        // A killed service is not restarted, and videos still held only in pendingVideos are not
        // resumed.
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported. Clients can only start the service.
        return null;
    }
}
