/*
 * Runs as a foreground service that moves downloaded video files out of the app's download folder
 * into a public folder, checks that each copy is a playable video, and then registers it.
 * onStartCommand appends each VideoData to pendingVideos and posts a message to a background
 * HandlerThread, where UnlockHandler runs processPendingVideos. For each video that method picks a
 * target with createOutputFile, writes it with moveFile or through a granted document tree, and
 * checks it with isValidVideoFile, retrying once in the default movies folder. pendingVideos is
 * shared by the main thread and the worker under its own lock, and the cancelled flag, set in
 * onDestroy, ends a pass early.
 */
package com.cytatia.videoplayer.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.provider.DocumentsContract;

import androidx.core.app.NotificationCompat;
import androidx.documentfile.provider.DocumentFile;

import state.LockFlags;
import state.UnlockFlags;
import state.ScanFlags;

import com.cytatia.videoplayer.R;
import com.cytatia.videoplayer.activity.SplashActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

import report.ErrorReporter;

import database.VideoDatabase;

import media.MediaScanListener;

import model.VideoData;

import storage.StorageUtils;

import tasks.ContextRunnable;

import utils.FileUtils;
import utils.UriUtils;

public class ServiceUnlockVideo extends Service {
    /**
     * Filled by onStartCommand on the main thread and read by index on the worker, which removes
     * the prefix it has finished; every access locks the list itself.
     */
    public final ArrayList<VideoData> pendingVideos = new ArrayList<>();

    /**
     * Posts result runnables back to the main thread, since processPendingVideos runs on the
     * worker.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Created on the first data_video request and quit and cleared in onDestroy.
     */
    public HandlerThread workerThread;

    public UnlockHandler unlockHandler;

    /**
     * Set in onCreate and used at the end of a pass to keep the notification up for at least one
     * second.
     */
    public long startTime;

    /**
     * Volatile because onDestroy writes it on the main thread while the worker reads it between
     * videos.
     */
    public volatile boolean cancelled;

    /**
     * Written under the same lock as pendingVideos so the final stopSelf(stopId) matches the
     * newest request; a request that arrives later carries a newer id and keeps the service
     * running.
     */
    private int lastStartId;

    /**
     * Takes the lock for a single read instead of the whole pass, so onStartCommand can append
     * while videos are being moved, and returns null past the end to close the loop.
     */
    private VideoData pendingVideoAt(int index) {
        synchronized (pendingVideos) {
            return index < pendingVideos.size() ? pendingVideos.get(index) : null;
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * A rename only works within one filesystem; otherwise the bytes are copied and the source is
     * left in place. Failures are reported, not thrown, so callers learn of them from
     * isValidVideoFile.
     */
    public final void moveFile(File src, File dst) {
        if (!src.renameTo(dst)) {
            try {
                try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
                    copyStream(in, out);
                }
            } catch (Exception e) {
                ErrorReporter.getInstance().report(e);
            }
        }
    }

    /**
     * Reads 8 KiB chunks until read returns -1; closing the buffered output flushes its last
     * partial buffer, and closing both wrappers also closes the wrapped streams.
     */
    public final void copyStream(InputStream in, OutputStream out) throws IOException {
        BufferedInputStream bis = new BufferedInputStream(in);
        BufferedOutputStream bos = new BufferedOutputStream(out);
        byte[] buffer = new byte[8 * 1024];
        int c;

        while ((c = bis.read(buffer)) != -1) {
            bos.write(buffer, 0, c);
        }

        bis.close();
        bos.close();
    }

    public final File createOutputFile(String idealPath, String fileName) {
        File outDir = null;

        // The ideal path is only used when it lies on the same storage root as the external storage
        boolean validIdealPath = idealPath != null
                && idealPath.contains(File.separator)
                && idealPath.contains(".")
                && idealPath.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath().substring(0, Environment.getExternalStorageDirectory().getAbsolutePath().indexOf(File.separator, 1)));

        // With external storage at /storage/emulated/0, indexOf from position 1 finds the slash at
        // index 8, so the prefix is /storage and a path such as /storage/ABCD-1234/Movies/a.mp4
        // passes; its parent folder becomes the target.
        if (validIdealPath)
            outDir = new File(idealPath).getParentFile();

        // Used when the path fails the check above or has no parent.
        if (outDir == null)
            outDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath() + File.separator + "Video Player");

        if (!outDir.exists())
            outDir.mkdirs();

        // dotIndex > 0 means a leading dot does not count as an extension: "clip.mkv" gives "clip"
        // and ".mkv", while ".hidden" keeps its whole name and gets ".mp4" appended.
        int dotIndex = fileName.lastIndexOf(".");
        String ext = ".mp4";

        if (dotIndex > 0) {
            ext = fileName.substring(dotIndex);
            fileName = fileName.substring(0, dotIndex);
        }

        File outFile = new File(outDir, fileName + ext);

        // On a name clash a random 0..9999 suffix is tried, e.g. "clip4821.mkv", up to 100 times;
        // after that the last candidate is returned even if it exists.
        int count = 0;
        while (count < 100 && outFile.exists()) {
            outFile = new File(outDir, fileName + new Random().nextInt(10000) + ext);
            count++;
        }

        return outFile;
    }

    /**
     * A size mismatch returns false before any decoding. A file that cannot be opened or yields no
     * frame also returns false, and the retriever is released in every case because the exception
     * is caught first.
     */
    public final boolean isValidVideoFile(long fileSize, File file) {
        long size = file.length();
        if (fileSize != size)
            return false;

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        boolean result = false;

        try {
            retriever.setDataSource(file.getAbsolutePath());
            Bitmap bitmap = retriever.getFrameAtTime();
            if (bitmap != null)
                result = true;

        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
        }

        retriever.release();
        return result;
    }

    /**
     * Re-reads pendingVideoAt(i) on every turn, so videos appended during the pass are handled in
     * the same pass.
     */
    public final void processPendingVideos(Context context) {
        int i;

        for (i = 0; pendingVideoAt(i) != null; i++) {

            // Returning here skips trimming the queue and stopSelf, which onDestroy has already
            // started.
            if (cancelled)
                return;

            VideoData videoData = pendingVideoAt(i);

            Uri sdUri = null;
            Uri sdDocumentUri = null;

            File downloadDir = FileUtils.getDownloadDir(context);

            File inputFile = new File(downloadDir, videoData.displayName);

            // Measured before the move because after a rename the source is gone and length()
            // would be 0; this is the size the copy must match.
            long fileSize = inputFile.length();

            String fileName = videoData.fileName;

            File outFile = createOutputFile(videoData.path, fileName);

            // Up to Android Q, paths on removable storage go through a document Uri; everything
            // else is renamed or copied directly.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q && StorageUtils.isExternalPath(outFile.getAbsolutePath())) {
                // Files on removable storage are written through the granted document tree
                try {
                    String outFileName = outFile.getName();
                    File outFileParent = outFile.getParentFile();
                    if (null != outFileParent) {
                        String outFileParentPath = outFileParent.getAbsolutePath();

                        // From N to P the stored SD card Uri is used only if the output folder
                        // lies under its path; other versions take the first persisted permission
                        // whose path prefixes the folder.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                            sdUri = StorageUtils.getSdCardUri(context);

                            if (null != sdUri) {
                                String sdUriPath = UriUtils.getPath(sdUri, context);

                                if (null == sdUriPath || null == outFileParentPath || !outFileParentPath.startsWith(sdUriPath)) {
                                    sdUri = null;
                                }
                            }
                        } else {
                            for (UriPermission uriPermission : context.getContentResolver().getPersistedUriPermissions()) {
                                Uri tempUri = uriPermission.getUri();
                                String tempUriPath = UriUtils.getPath(tempUri, context);
                                if (null != tempUriPath && outFileParentPath.startsWith(tempUriPath)) {
                                    sdUri = tempUri;
                                    break;
                                }
                            }
                        }

                        // Any failure in this block is reported and clears sdDocumentUri, so the
                        // invalid branch below has no document to delete.
                        if (sdUri != null) {
                            DocumentFile outDocFileParent = StorageUtils.getDocumentFile(context, sdUri, outFileParent.getAbsolutePath());

                            if (null != outDocFileParent) {
                                DocumentFile outDocFile = outDocFileParent.createFile("video/*", outFileName);
                                if (null != outDocFile) {
                                    sdDocumentUri = outDocFile.getUri();
                                }
                            }

                            // The source stays in the download folder after this copy and is
                            // deleted only once the result passes the check.
                            try (OutputStream os = context.getContentResolver().openOutputStream(sdDocumentUri);
                                 InputStream is = new FileInputStream(inputFile)) {
                                copyStream(is, os);
                            }
                        }
                    }
                } catch (Exception e) {
                    ErrorReporter.getInstance().report(e);
                    sdDocumentUri = null;
                }
            } else {
                moveFile(inputFile, outFile);
            }

            // The check reads outFile by path, so a document written through the tree is checked
            // at that same location.
            boolean isValidFile = isValidVideoFile(fileSize, outFile);

            // A failed result is removed if it was created as a document, then the video is
            // retried once in the default folder.
            if (!isValidFile) {
                if (null != sdDocumentUri) {
                    try {
                        DocumentsContract.deleteDocument(context.getContentResolver(), sdDocumentUri);
                    } catch (Exception e) {
                        ErrorReporter.getInstance().report(e);
                    }
                }

                // Fall back to the default movies folder
                outFile = createOutputFile(null, fileName);

                // If the first attempt already renamed the source away, this move finds nothing
                // and the second check fails on size.
                moveFile(inputFile, outFile);

                isValidFile = isValidVideoFile(fileSize, outFile);
            }

            // On success the file is scanned as video, a result with code 1 and the path goes to
            // the main thread, and the source file and its table_video row, matched by
            // display_name, are removed.
            if (isValidFile) {
                MediaScannerConnection.scanFile(context, new String[]{outFile.getAbsolutePath()},
                        new String[]{"video/*"},
                        new MediaScanListener(context));

                String targetPath = outFile.getAbsolutePath();

                mainHandler.post(new ContextRunnable(context, targetPath, 1));

                String displayName = videoData.displayName;

                if (inputFile.exists()) {
                    inputFile.delete();
                }

                new VideoDatabase(context).database.delete("table_video", "display_name =?", new String[]{displayName});


            } else {
                // On failure only code 2 is posted; the source file and its database row are kept.
                new Handler(Looper.getMainLooper()).post(new ContextRunnable(context, 2));

            }
        }

        // Measured from onCreate, not from this pass: a 300 ms run sleeps another 700 ms.
        long duration = System.currentTimeMillis() - startTime;

        // Keep the foreground notification visible for at least one second
        if (duration > 0 && duration < 1000) {
            try {
                Thread.sleep(1000 - duration);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Videos appended by onStartCommand after the loop ended start another pass. The videos
        // already processed are removed first, so that pass begins with the new ones.
        boolean more;
        // i is the number of videos handled. If 3 were handled and 2 arrived after the loop ended,
        // size is 5, the first 3 are removed and the recursive pass starts at the 2 new ones.
        synchronized (pendingVideos) {
            more = i < pendingVideos.size();
            pendingVideos.subList(0, i).clear();
        }
        if (more) {
            processPendingVideos(context);
        }

        if (cancelled)
            return;

        int stopId;
        // Stops only when the queue is empty, using the id read under the lock, so a request that
        // slips in afterwards is not lost.
        synchronized (pendingVideos) {
            if (!pendingVideos.isEmpty())
                return;
            stopId = lastStartId;
        }
        stopSelf(stopId);
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        // The channel is created only if missing, so repeated starts keep any user changes to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            if (notificationManager != null) {
                NotificationChannel notificationChannel = notificationManager
                        .getNotificationChannel(
                                "service_unlock_video");

                if (notificationChannel == null) {
                    notificationChannel = new NotificationChannel(
                            "service_unlock_video",
                            "Service " + getString(R.string.video_lock), NotificationManager.IMPORTANCE_LOW);
                    notificationChannel
                            .setDescription("channel_description");
                    notificationChannel.setShowBadge(false);
                    notificationManager
                            .createNotificationChannel(notificationChannel);
                }
            }

        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this,
                "service_unlock_video")
                .setContentTitle(getString(R.string.unlock_video))
                .setContentText(getString(R.string.moving_file_video) + " ... ")
                .setSmallIcon(R.drawable.ic_notification)
                .setVibrate(null)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_LOW);

        int requestCode = 11;

        // FLAG_IMMUTABLE exists only from M on, so older versions use FLAG_UPDATE_CURRENT alone.
        int pendingIntentFlag = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntentFlag = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        }

        Intent stopServiceIntent = new Intent(this, ServiceUnlockVideo.class);
        stopServiceIntent.putExtra("key_type", "action_stop_service");

        PendingIntent pendingIntent = null;
        // From O on the Cancel action starts the service through getForegroundService; older
        // versions use getService. Both deliver action_stop_service to onStartCommand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            pendingIntent = PendingIntent.getForegroundService(this, requestCode, stopServiceIntent, pendingIntentFlag);
        } else {
            pendingIntent = PendingIntent.getService(this, requestCode, stopServiceIntent, pendingIntentFlag);
        }
        builder.addAction(0, getString(R.string.cancel), pendingIntent);

        Intent notificationIntent = new Intent(this, SplashActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent intent = PendingIntent.getActivity(
                this, 16, notificationIntent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                        : PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(intent);

        // Called in onCreate, so each service instance is in the foreground before its first
        // onStartCommand runs.
        startForeground(3456, builder.build());

        startTime = System.currentTimeMillis();

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // The worker sees this before its next video and returns without calling stopSelf again.
        cancelled = true;

        if (workerThread != null) {
            // quitSafely lets the message already running finish; the cancelled flag above ends
            // that pass early.
            workerThread.quitSafely();
            workerThread = null;
        }

        unlockHandler = null;

        UnlockFlags.stopRequested = true;
        LockFlags.stopRequested = true;
        ScanFlags.stopRequested = true;

    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Requests without key_type, or with an unknown one, change nothing.
        String stringExtra = intent.getStringExtra("key_type");
        if (stringExtra != null) {
            switch (stringExtra) {
                case "data_video":
                    VideoData data = intent.getParcelableExtra("data_video");
                    synchronized (pendingVideos) {
                        // lastStartId advances even when no VideoData was attached.
                        lastStartId = startId;
                        if (data != null)
                            pendingVideos.add(data);
                    }

                    // Only the first request creates the thread. Every request posts a message
                    // that starts a pass over the videos not yet processed.
                    if (workerThread == null) {
                        workerThread = new HandlerThread("thread_video_lock", Process.THREAD_PRIORITY_BACKGROUND);
                        workerThread.start();
                        unlockHandler = new UnlockHandler(workerThread.getLooper());
                    }
                    // Each request posts one message, so one pass may find the queue already
                    // emptied by an earlier one; it then just checks whether to stop.
                    Message message = unlockHandler.obtainMessage();
                    unlockHandler.sendMessage(message);

                    break;
                // stopSelf leads to onDestroy, which sets cancelled; the fall-through into default
                // only breaks.
                case "action_stop_service":
                    stopSelf();
                default:
                    break;
            }
        }
        // START_NOT_STICKY means the system does not recreate the service on its own after killing
        // it, and the queue is not restored.
        return START_NOT_STICKY;
    }

    /**
     * Runs on the worker looper one message at a time, so passes never overlap, and each uses the
     * application context rather than the service.
     */
    public final class UnlockHandler extends Handler {

        public UnlockHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            ServiceUnlockVideo.this.processPendingVideos(getApplicationContext());

        }
    }
}
