/*
 * Keeps a shared playback queue and its saved position, and also issues DRM license and
 * provisioning requests, checks whether a track can be spatialized, and builds a rotation matrix
 * about the Y axis. Each constructor gives the fields host, lock, playlist and ready its own
 * types, and the instance methods cast them back to what one constructor set, so a method works
 * only on an instance built by the matching constructor. For the queue, getInstance loads it from
 * the database; the play methods replace it under lock, save the chosen item to preferences, hand
 * off to the service or the video screen, and then start the playback service.
 */
package app.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.Spatializer;
import android.net.Uri;
import android.opengl.Matrix;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.appcompat.widget.o4_2;

import com.google.android.exoplayer2.drm.MediaDrmCallbackException;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.cytatia.videoplayer.JobIntentBackup;
import com.cytatia.videoplayer.R;
import com.cytatia.videoplayer.activity.ActivityVideoView;
import com.cytatia.videoplayer.service.ServiceMedia;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import app.task.AudioSettings;
import app.billing.SubscriptionUpdateParams;
import app.buffer.BufferPool;
import app.collect.ReadOnlyMap;
import app.compat.JobIntentCompat;
import app.concurrent.HandlerExecutor;
import app.core.AppPreferences;
import app.core.BitmapUtils;
import app.format.DrmSchemes;
import app.player.model.TrackFormat;
import app.util.AppUtils;
import app.measurement.MeasurementDatabase;
import app.model.MediaItem2;
import app.spatial.SpatializerAdapter;
import app.spatial.SpatializerCallback;
import app.upstream.DataSourceFactory;
import app.upstream.DataSourceInputStream;
import app.upstream.DataSpec;
import app.upstream.StatsDataSource;
import app.player.util.PlayerUtil;

public final class PlaylistManager {

    /**
     * Application context for the queue, the data source factory for DRM, the Spatializer, a
     * 16-float array, or an AtomicMarkableReference around a BufferPool, depending on the
     * constructor.
     */
    public final  Object host;
    /**
     * Monitor for queue operations, default license URL for DRM, the listener Handler for the
     * Spatializer, or a float array or AtomicReference in the other constructors.
     */
    public  Object lock;

    /**
     * ArrayList of MediaItem2 for the queue, extra license request headers for DRM, the registered
     * SpatializerAdapter, or the buffer handed to the buffer constructor.
     */
    public Object playlist;
    /**
     * For DRM this forces the default license URL; startPlaybackService resets it to false, and
     * the Spatializer constructor sets it when immersive audio is reported.
     */
    public   boolean ready;
    /**
     * Lazily created by getInstance and shared by every caller after that.
     */
    public static PlaylistManager instance;

    public static void setRotationMatrix(float[] newRotationMatrix, float[] currentVector) {
        // Identity, then a rotation about the Y axis taken from the X/Z components
        Matrix.setIdentityM(newRotationMatrix, 0);
        // Uses elements 8 and 10 of the 16-element matrix, normalised to unit length. For example,
        // [8]=0 and [10]=1 give the identity, while [8]=1 and [10]=0 give m0=0, m2=1, m8=-1 and
        // m10=0.
        float magnitude = (float) Math.sqrt(
                currentVector[8] * currentVector[8] + currentVector[10] * currentVector[10]);
        newRotationMatrix[0] = currentVector[10] / magnitude;
        newRotationMatrix[2] = currentVector[8] / magnitude;
        newRotationMatrix[8] = -currentVector[8] / magnitude;
        newRotationMatrix[10] = currentVector[10] / magnitude;
    }

    public static byte[] executeRequest(
            DataSourceFactory dataSourceFactory,
            String url,
            byte[] httpBody,
            Map<String, String> requestProperties)
            throws MediaDrmCallbackException {
        // Wraps the source so the last opened URI, response headers and bytes read are still
        // available for the error report below.
        StatsDataSource dataSource = new StatsDataSource(dataSourceFactory.createDataSource());
        Collections.emptyMap();
        Uri uri = Uri.parse(url);
        BitmapUtils.checkNotNull(uri, "The uri must be set.");
        DataSpec dataSpec;
        // originalDataSpec keeps the first request, so a failure after redirects still reports the
        // URL the caller asked for.
        DataSpec originalDataSpec = dataSpec = new DataSpec(
                uri, 0L, 2, httpBody, requestProperties, 0L, -1L, null, 1, null);
        // Counts manual 307/308 follow-ups. Because the check is "< 5", at most five redirects are
        // followed; a sixth redirect response is rethrown.
        int manualRedirectCount = 0;
        try {
            // Each pass opens the current dataSpec and either returns the whole body or swaps in a
            // redirected spec and tries again.
            while (true) {
                DataSourceInputStream inputStream = new DataSourceInputStream(dataSource, dataSpec);
                try {
                    int sdkInt = PlayerUtil.SDK_INT;
                    byte[] buffer = new byte[4096];
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // Copies the body in 4096-byte chunks until read returns -1. The finally block
                    // closes the stream on both the return path and the redirect path.
                    while (true) {
                        int read = inputStream.read(buffer);
                        if (read == -1) {
                            return stream.toByteArray();
                        }
                        stream.write(buffer, 0, read);
                    }
                } catch (HttpDataSource.InvalidResponseCodeException e) {
                    String str = null;
                    // Only 307 and 308 responses with a Location header are followed, using the
                    // first Location value. Other status codes, or a missing header, leave str
                    // null and rethrow.
                    boolean manualRedirect = (e.responseCode == 307 || e.responseCode == 308)
                            && manualRedirectCount < 5;
                    Map<String, List<String>> responseHeaders2 = e.headerFields;
                    if (manualRedirect && responseHeaders2 != null) {
                        List<String> locationHeader = responseHeaders2.get("Location");
                        if (locationHeader != null && !locationHeader.isEmpty()) {
                            str = locationHeader.get(0);
                        }
                    }
                    if (str == null) {
                        throw e;
                    }
                    manualRedirectCount++;
                    Uri redirectUri = Uri.parse(str);
                    BitmapUtils.checkNotNull(redirectUri, "The uri must be set.");
                    // Only the URI changes; method, body, headers, position, length, key, flags
                    // and custom data carry over to the next attempt.
                    dataSpec = new DataSpec(
                            redirectUri,
                            dataSpec.uriPositionOffset,
                            dataSpec.httpMethod,
                            dataSpec.httpBody,
                            dataSpec.httpRequestHeaders,
                            dataSpec.position,
                            dataSpec.length,
                            dataSpec.key,
                            dataSpec.flags,
                            dataSpec.customData);
                } finally {
                    PlayerUtil.closeQuietly(inputStream);
                }
            }
        } catch (Exception e2) {
            // Any failure, including the rethrown response-code error, reaches the caller as a
            // MediaDrmCallbackException built from the stats kept by dataSource.
            throw new MediaDrmCallbackException(
                    originalDataSpec,
                    Objects.requireNonNull(dataSource.lastOpenedUri),
                    dataSource.getLastResponseHeaders(),
                    dataSource.bytesRead,
                    e2);
        }
    }

    public final void addToQueue(ArrayList<MediaItem2> items) {
        // Locks the queue. An empty list changes nothing and does not restart the service;
        // otherwise a copy of the items is appended.
        synchronized (lock) {
            if (items.size() == 0) return;
            ((ArrayList<MediaItem2>) playlist).addAll(new ArrayList<>(items));
            startPlaybackService();
        }

    }

    public final void startPlaybackService() {
        // Clears ready before every start, whichever path below is taken.
        ready = false;
        Context context = (Context) host;
        int i = JobIntentBackup.jobId;
        Intent serviceIntent = new Intent(context, JobIntentBackup.class);
        // From API 26 the work is queued through JobIntentCompat with job id 1100; older releases
        // start the service directly with the same empty intent.
        if (Build.VERSION.SDK_INT >= 26) {
            JobIntentCompat.enqueueWork(context, JobIntentBackup.class, 1100, serviceIntent);
        } else {
            context.startService(serviceIntent);
        }
    }

    public final boolean canSpatialize(TrackFormat trackFormat, AudioSettings audioRequest) {
        int channelCount = trackFormat.channelCount;
        // An E-AC-3 JOC track that reports 16 channels is checked as 12 channels before the
        // channel mask is chosen.
        if ("audio/eac3-joc".equals(trackFormat.sampleMimeType) && channelCount == 16) {
            channelCount = 12;
        }
        int channelMask = PlayerUtil.getChannelMask(channelCount);
        AudioFormat.Builder format = new AudioFormat.Builder()
                .setEncoding(2)
                .setChannelMask(channelMask);
        int i = trackFormat.sampleRate;
        // A sample rate of -1 means none is known, so the builder keeps its default.
        if (i != -1) {
            format.setSampleRate(i);
        }
        return ((Spatializer) host).canBeSpatialized(
                (AudioAttributes) audioRequest.getAudioInfo().attributes,
                format.build());
    }

    public final void registerSpatializerListener(SpatializerCallback spatializerCallback, Looper looper) {
        // Both fields are still null only on an instance from the Spatializer constructor that has
        // not registered yet, so repeat calls add no second listener.
        if (playlist == null && lock == null) {
            playlist = new SpatializerAdapter(spatializerCallback);
            Handler handler = new Handler(looper);
            lock = handler;
            ((Spatializer) host).addOnSpatializerStateChangedListener(
                    new HandlerExecutor(2, handler),
                    (Spatializer.OnSpatializerStateChangedListener) playlist);
        }
    }

    public final byte[] requestLicense(UUID uuid, MediaPlayerWrapper request)
            throws MediaDrmCallbackException {
        String defaultUrl = request.licenseUrl;
        // The request's own URL is used unless the default is forced or the request has none. If
        // both are empty, the exception below is thrown without any network call.
        if (ready || TextUtils.isEmpty(defaultUrl)) {
            defaultUrl = (String) lock;
        }
        if (TextUtils.isEmpty(defaultUrl)) {
            Map<String, String> requestProperties = Collections.emptyMap();
            Uri uri = Uri.EMPTY;
            BitmapUtils.checkNotNull(uri, "The uri must be set.");
            DataSpec dataSpec = new DataSpec(uri, 0L, 1, null, requestProperties, 0L, -1L, null, 0, null);
            ReadOnlyMap immutableList = ReadOnlyMap.EMPTY;
            MediaDrmCallbackException mediaDrmCallbackException = new MediaDrmCallbackException(dataSpec, Uri.EMPTY, immutableList, 0L, new IllegalStateException("No license URL"));
            throw mediaDrmCallbackException;
        }

        Map<String, String> requestProperties = new HashMap<>();
        // The default Content-Type depends on the DRM scheme: XML with a SOAP action for the
        // PLAYREADY_UUID scheme, JSON for CLEARKEY_UUID, and raw bytes for any other scheme.
        if (DrmSchemes.PLAYREADY_UUID.equals(uuid)) {
            requestProperties.put("Content-Type", "text/xml");
            requestProperties.put("SOAPAction", "http://schemas.microsoft.com/DRM/2007/03/protocols/AcquireLicense");
        } else if (DrmSchemes.CLEARKEY_UUID.equals(uuid)) {
            requestProperties.put("Content-Type", "application/json");
        } else {
            requestProperties.put("Content-Type", "application/octet-stream");
        }
        // Caller-supplied properties override the defaults above
        synchronized ((Map) playlist) {
            requestProperties.putAll((Map) playlist);
        }
        return executeRequest((DataSourceFactory) host, defaultUrl, request.data, requestProperties);

    }

    public final byte[] requestProvisioning(ProvisionRequest request)
            throws MediaDrmCallbackException {
        // The request data is decoded as UTF-8 and appended to the URL as a query parameter, so
        // the request carries no body and no extra headers.
        String url = request.url + "&signedRequest=" + PlayerUtil.fromUtf8Bytes(request.data);
        return executeRequest(
                (DataSourceFactory) host, url, null, Collections.emptyMap());
    }

    public final void playInBackground(Activity activity, ArrayList<MediaItem2> list,

                                 int position) {


        // Always clears the play-video lock and always takes the background route, whether or not
        // the service is running.
        AppPreferences.getInstance(activity).setPlayVideoLock(false);
        startPlayback(activity, list, position, "button_background_play");
    }

    public final void playAtPosition(Activity activity, ArrayList<MediaItem2> list,
                                int position) {
        AppPreferences.getInstance(activity).setPlayVideoLock(false);
        // With no running service the empty action reaches the default branch of startPlayback,
        // which opens or refreshes the video screen.
        String action = AppUtils.isServiceRunning(activity)
                ? "action_play_position" : "";
        startPlayback(activity, list, position, action);
    }

    public final void playAndPersistPosition(Activity activity, ArrayList<MediaItem2> list,
                                        int position) {
        // Sets the play-video lock, and hands off to the service only when it is running and in
        // floating mode.
        AppPreferences.getInstance(activity).setPlayVideoLock(true);
        String action = (AppUtils.isServiceRunning(activity) && ServiceMedia.isFloatingMode)
                ? "action_play_position" : "";
        startPlayback(activity, list, position, action);
    }

    public final void playQueue(Activity activity, ArrayList<MediaItem2> list,
                             int position) {
        // Same routing as playAndPersistPosition, but the play-video lock is cleared.
        AppPreferences.getInstance(activity).setPlayVideoLock(false);
        String action = (AppUtils.isServiceRunning(activity) && ServiceMedia.isFloatingMode)
                ? "action_play_position" : "";
        startPlayback(activity, list, position, action);
    }

    /**
     * Records the queue index together with the item's id, title, artist, duration and size; apply
     * writes asynchronously.
     */
    public final void savePlaybackState(MediaItem2 item, int position) {
        AppPreferences pref = AppPreferences.getInstance((Context) host);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("position_playlist", position);
        editor.putLong("id_video_play", item.id);
        editor.putString("title_video_play", item.title);
        editor.putString("artist_play", item.artist);
        editor.putLong("duration_video_play", item.duration);
        editor.putLong("size_video_play", item.size);
        editor.apply();
    }
    /**
     * Scans the queue in order and sets the play-video lock on the first id match; an id not in
     * the queue changes nothing.
     */
    public final void selectById(long videoId) {
        for (int i = 0; i < ((ArrayList<MediaItem2>) playlist).size(); i++) {
            if (videoId == ((ArrayList<MediaItem2>) playlist).get(i).id){
                AppPreferences.getInstance((Context) host).setPlayVideoLock(true);
                return;
            }
        }

    }

    /**
     * Xáo trộn queue hiện tại, giữ bài đang phát lên đầu.
     */
    public final void shuffleQueue() {
        // Example: [A,B,C,D] with saved position 2 removes C, shuffles [A,B,D] and puts C back in
        // front. An out-of-range position shuffles every item, and the position still becomes 0.
        synchronized (lock) {
            if (((ArrayList<MediaItem2>) playlist).size() <= 0) {
                return;
            }
            AppPreferences pref = AppPreferences.getInstance((Context) host);
            int currentPos = pref.getPositionPlaylist();
            MediaItem2 current = null;
            if (currentPos >= 0 && currentPos < ((ArrayList<MediaItem2>) playlist).size()) {
                current = ((ArrayList<MediaItem2>) playlist).get(currentPos);
                ((ArrayList<MediaItem2>) playlist).remove(currentPos);
            }
            Collections.shuffle((ArrayList<MediaItem2>) playlist);
            if (current != null) {
                ((ArrayList<MediaItem2>) playlist).add(0, current);
            }
            pref.setPositionPlaylist(0);
            startPlaybackService();
        }
    }

    /**
     * Steps forward and wraps: with 3 items and position 2, nextIndex 3 is out of range, so item 0
     * is chosen. The result is saved as the new position, and null is returned for an empty queue.
     */
    public final MediaItem2 playNext() {
        synchronized (lock) {
            if (((ArrayList<MediaItem2>) playlist).size() <= 0) return null;
            AppPreferences pref = AppPreferences.getInstance((Context) host);
            int nextIndex = pref.getPositionPlaylist() + 1;
            MediaItem2 next = null;
            if (nextIndex >= 0 && nextIndex < ((ArrayList<MediaItem2>) playlist).size()) {
                next = ((ArrayList<MediaItem2>) playlist).get(nextIndex);
            }
            if (next == null) {
                nextIndex = 0;
                next = ((ArrayList<MediaItem2>) playlist).get(nextIndex);
            }
            savePlaybackState(next, nextIndex);
            return next;
        }
    }

    /**
     * Steps back and wraps: from position 0, prevIndex -1 falls back to the last item, size - 1.
     * The new index is saved, and an empty queue returns null.
     */
    public final MediaItem2 playPrevious() {
        synchronized (lock) {
            if (((ArrayList<MediaItem2>) playlist).size() <= 0) return null;
            AppPreferences pref = AppPreferences.getInstance((Context) host);
            int prevIndex = pref.getPositionPlaylist() - 1;
            MediaItem2 previous = null;
            if (prevIndex >= 0 && prevIndex < ((ArrayList<MediaItem2>) playlist).size()) {
                previous = ((ArrayList<MediaItem2>) playlist).get(prevIndex);
            }
            if (previous == null) {
                prevIndex = ((ArrayList<MediaItem2>) playlist).size() - 1;
                previous = ((ArrayList<MediaItem2>) playlist).get(prevIndex);
            }
            savePlaybackState(previous, prevIndex);
            return previous;
        }
    }
    public final void startPlayback(Activity activity, ArrayList<MediaItem2> list,
                               int position, String action) {
        synchronized (lock) {
            // A null list or an out-of-range position returns silently, without touching the
            // queue, the preferences or the service.
            if (list == null || position < 0 || position >= list.size()) return;

            ((ArrayList<MediaItem2>) playlist).clear();
            ((ArrayList<MediaItem2>) playlist).addAll(list);
            savePlaybackState(list.get(position), position);

            // Background actions are handed over; anything else opens or refreshes the video screen
            switch (action) {
                case "action_play_position":
                case "button_background_play":
                    AppUtils.sendServiceAction(activity, action);
                    break;
                default:
                    // In picture-in-picture mode the existing screen is told by a package-scoped
                    // broadcast to load the new video, rather than a new activity being started.
                    if (ActivityVideoView.inPictureInPicture) {
                        Intent bcIntent = new Intent("com.cytatia.videoplayer.ACTION_MEDIA");
                        bcIntent.putExtra("key_type", "action_play_new_video");
                        bcIntent.setPackage(activity.getPackageName());
                        activity.sendBroadcast(bcIntent);
                    } else {
                        activity.startActivity(new Intent(activity, ActivityVideoView.class));
                        activity.overridePendingTransition(R.anim.anim_splash_enter, R.anim.anim_splash_exit);
                    }
            }
            // Runs after every accepted request, whichever branch above was taken.
            startPlaybackService();
        }
    }
    public static PlaylistManager getInstance(Context context) {
        // No locking here, so the first call from any thread creates the instance, which keeps the
        // application context.
        if (instance == null) {

            instance = new PlaylistManager(context);
        }
        return instance;
    }

    public PlaylistManager(Context context) {
        lock = new Object();
        playlist = new ArrayList<MediaItem2>();
        host = context.getApplicationContext();
        // Fills the queue from the table for key 0 in ascending position order.
        MeasurementDatabase dbHelper = MeasurementDatabase.create(context);

        String sortOrder = "position ASC";
        String tableName = MeasurementDatabase.tableName(0L);
        ArrayList<MediaItem2> videoList = dbHelper.getItem(tableName, sortOrder);
        ((ArrayList<MediaItem2>) playlist).addAll(videoList);
    }

    public PlaylistManager() {

        // host and lock hold 16-float arrays, sized like the matrices setRotationMatrix works on.
        this.host = new float[16];
        this.lock = new float[16];
        this.playlist = new SubscriptionUpdateParams();
    }

    public PlaylistManager(String licenseUrl, boolean forceDefaultLicenseUrl, DataSourceFactory drmCallbackHost) {

        // Forcing the default license URL requires that URL to be non-empty; otherwise the
        // argument check fails.
        BitmapUtils.checkArgument(!forceDefaultLicenseUrl || !TextUtils.isEmpty(licenseUrl));

        this.host = drmCallbackHost;
        this.lock = licenseUrl;
        this.ready = forceDefaultLicenseUrl;
        this.playlist = new HashMap();
    }

    public PlaylistManager(o4_2 threadSafeInputBuffer, boolean deviceNeedsAdditionalFrames) {
        this.playlist = threadSafeInputBuffer;
        this.lock = new AtomicReference(null);
        this.ready = deviceNeedsAdditionalFrames;
        // The pool size depends on the flag: 8192 when additional frames are needed, otherwise
        // 1024. It is wrapped with its mark set to false.
        BufferPool videoByteBufferPool = new BufferPool(deviceNeedsAdditionalFrames ? 8192 : 1024);

        this.host = new AtomicMarkableReference(videoByteBufferPool, false);
    }

    public PlaylistManager(Spatializer spatializer) {
        this.host = spatializer;
        // lock and playlist stay null here, which is what lets registerSpatializerListener
        // register its listener.
        this.ready = spatializer.getImmersiveAudioLevel() != 0;
    }


}
