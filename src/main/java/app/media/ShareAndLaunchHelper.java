/*
 * Bundles several unrelated behaviours behind one class: static helpers that share media items
 * through a SEND_MULTIPLE chooser, an ad-overlay launcher, a caption decoder factory keyed by MIME
 * type, and assorted interface hooks. The kind field picks the branch taken by get() and
 * selectModule(); the constructors set it to the given value, to 20, or to 6. openGmsgUrl either
 * forwards a prebuilt intent or assembles a VIEW intent from the overlay data, and both routes end
 * in launchIntent, which reports the outcome to the optional callback and listener. Many of the
 * interface methods return fixed values or do nothing.
 */
package app.media;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import logging.AdLog;
import adutil.IntentLauncher;

import video.VideoDefaults;
import video.VideoFragmentCallback;
import video.VideoModule;
import video.VideoModules;

import com.google.android.gms.internal.ads.sd;
import com.google.android.gms.internal.ads.si1;
import com.google.android.gms.internal.ads.wd;
import com.google.android.gms.internal.measurement.h4_2;
import com.google.firebase.components.ComponentRegistrar;

import fragment.ActivityHost;

import library.LibraryState;
import library.WorkerThreads;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.player.model.StringFormatter;
import app.player.model.TrackFormat;

import channel.ChannelConfig;

import app.model.MediaItem2;

import upstream.ResponseParser;

import org.json.JSONObject;

import media.MediaSource;

import parsing.ParsedItem;

import app.util.AppUtils;

import media.QueryThread;

public class ShareAndLaunchHelper implements PlayerState, subtitles.CaptionDecoderFactory, modules.ModuleVersionPolicy, VideoFragmentCallback, providers.ObjectProvider, tasks.TaskContinuation, registrars.RegistrarProcessor, app.rollout.RolloutSubscriber, parsing.ItemParser, components.ComponentHook {
    public static ShareAndLaunchHelper instance;
    // Selects which of the bundled behaviours this instance provides.
    public int kind;

    public ShareAndLaunchHelper(int i) {
        this.kind = i;
    }

    /**
     * Default kind 20 matches no case in get() or selectModule(), so this instance takes their
     * default branches.
     */
    public ShareAndLaunchHelper() {
        this(20);
    }

    /**
     * parseContext is only required to be non-null, because getClass throws on null. The expiry is
     * the current wall-clock time plus cacheDurationMs, so a call at time T ms yields T +
     * 3,600,000.
     */
    public static ParsedItem createBackoffPolicy(model.ParseContext parseContext) {
        MediaSource mediaSource = new MediaSource(8, 4);
        ChannelConfig channelConfig = new ChannelConfig(true, false, false);
        parseContext.getClass();
        // one hour
        long cacheDurationMs = 3600000;
        return new ParsedItem(System.currentTimeMillis() + cacheDurationMs, mediaSource, channelConfig, 10.0d, 1.2d, 60);
    }

    /**
     * Fetches the SessionGenerator from the app registry; checkNotNull throws, with the lookup
     * expression as its message, when nothing is registered.
     */
    public static sessions.SessionGenerator getSessionGenerator() {
        Object generator = registry.AppRegistry.getInstance().get(sessions.SessionGenerator.class);
        kotlin.jvm.internal.Intrinsics.checkNotNull(generator, "Firebase.app[SessionGenerator::class.java]");
        return (sessions.SessionGenerator) generator;
    }

    /**
     * Does nothing when the context's activity is no longer alive. Otherwise the URIs are attached
     * as a stream list and wrapped in a chooser, so the user picks the receiving app.
     */
    public static void shareVideoUris(Context context, ArrayList uris) {
        if (AppUtils.isActivityAlive(context)) {
            Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
            intent.addFlags(1);
            intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
            intent.setType("video/*");
            context.startActivity(Intent.createChooser(intent, "Share video File"));
        }
    }

    public static void shareAudioFiles(Context context, LinkedHashMap items) {
        if (items == null || items.size() == 0) {
            return;
        }
        ArrayList values = new ArrayList<>(items.values());
        ArrayList uris = new ArrayList();
        Iterator it = values.iterator();
        while (it.hasNext()) {
            uris.add(AppUtils.getAudioUri(((MediaItem2) it.next()).id));
        }
        if (AppUtils.isActivityAlive(context)) {
            Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
            intent.addFlags(1);
            intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
            intent.setType("audio/*");
            context.startActivity(Intent.createChooser(intent, "Share video File"));
        }
    }

    /**
     * Uses the same empty-map guard and id-to-URI conversion as shareAudioFiles, but with video
     * URIs, and leaves the liveness check and launch to shareVideoUris.
     */
    public static void shareVideoFiles(Context context, LinkedHashMap items) {
        if (items == null || items.size() == 0) {
            return;
        }
        ArrayList values = new ArrayList<>(items.values());
        ArrayList uris = new ArrayList();
        Iterator it = values.iterator();
        while (it.hasNext()) {
            uris.add(AppUtils.getVideoUri(((MediaItem2) it.next()).id));
        }
        shareVideoUris(context, uris);
    }

    /**
     * Has two modes chosen by forResult. In result mode only the intent's data URI is used:
     * openForResult supplies a code, an ActivityNotFoundException turns it into 6, the listener
     * receives the code either way, and the method returns true only for code 5. In direct mode
     * the whole intent is launched; success calls the callback and reports true, while
     * ActivityNotFoundException reports false. Other exceptions are not caught and reach the
     * caller.
     */
    public static final boolean launchIntent(Context context, Intent intent, adoverlay.LaunchCallback callback, adoverlay.LaunchResultListener resultListener, boolean forResult) {
        if (forResult) {
            Uri data = intent.getData();
            int resultCode;
            try {
                IntentLauncher launcher = adcore.AdServices.instance.intentLauncher;
                resultCode = IntentLauncher.openForResult(context, data);
                // The callback runs only when openForResult returned normally, so a missing
                // activity never triggers it.
                if (callback != null) {
                    callback.onLaunched();
                }
            } catch (ActivityNotFoundException e) {
                AdLog.warn(e.getMessage());
                resultCode = 6;
            }
            if (resultListener != null) {
                resultListener.onResultCode(resultCode);
            }
            if (resultCode == 5) {
                return true;
            }
            return false;
        }
        try {
            AdLog.debug("Launching an intent: " + intent.toURI());
            IntentLauncher launcher = adcore.AdServices.instance.intentLauncher;
            IntentLauncher.launch(context, intent);
            if (callback != null) {
                callback.onLaunched();
            }
            if (resultListener != null) {
                resultListener.onLaunchResult(true);
            }
            return true;
        } catch (ActivityNotFoundException e) {
            AdLog.warn(e.getMessage());
            if (resultListener != null) {
                resultListener.onLaunchResult(false);
            }
            return false;
        }
    }

    /**
     * A null data object fails at once. A prebuilt intent in the data is launched unchanged,
     * skipping every field below. Otherwise a VIEW intent is assembled from url, mimeType,
     * packageName, componentName and intentFlags, and an empty url aborts with false.
     */
    public static final boolean openGmsgUrl(Context context, adoverlay.OverlayIntentData data, adoverlay.LaunchCallback callback, adoverlay.LaunchResultListener resultListener) {
        Integer flags = 0;
        if (data == null) {
            AdLog.warn("No intent data for launcher overlay.");
            return false;
        }
        wd.a(context);
        boolean forResult = data.launchForResult;
        Intent intent = data.intent;
        if (intent != null) {
            return launchIntent(context, intent, callback, resultListener, forResult);
        }
        Intent viewIntent = new Intent();
        String url = data.url;
        if (TextUtils.isEmpty(url)) {
            AdLog.warn("Open GMSG did not contain a URL.");
            return false;
        }
        String mimeType = data.mimeType;
        if (!TextUtils.isEmpty(mimeType)) {
            viewIntent.setDataAndType(Uri.parse(url), mimeType);
        } else {
            viewIntent.setData(Uri.parse(url));
        }
        viewIntent.setAction("android.intent.action.VIEW");
        String packageName = data.packageName;
        if (!TextUtils.isEmpty(packageName)) {
            viewIntent.setPackage(packageName);
        }
        String component = data.componentName;
        if (!TextUtils.isEmpty(component)) {
            // The limit of 2 splits only at the first slash, so "pkg/a/B" gives "pkg" and "a/B".
            // Text with no slash yields one part, which aborts the launch.
            String[] parts = component.split("/", 2);
            if (parts.length < 2) {
                AdLog.warn("Could not parse component name from open GMSG: ".concat(component));
                return false;
            }
            viewIntent.setClassName(parts[0], parts[1]);
        }
        String flagsText = data.intentFlags;
        if (!TextUtils.isEmpty(flagsText)) {
            // A value that fails to parse, such as "abc", only logs a warning; flags stays 0, so
            // addFlags below adds nothing.
            try {
                flags = Integer.valueOf(Integer.parseInt(flagsText));
            } catch (NumberFormatException unused) {
                AdLog.warn("Could not parse intent flags.");
            }
            viewIntent.addFlags(flags.intValue());
        }
        // Both config lookups unbox a Boolean, so the flags map must hold entries for wd.Q3 and
        // wd.P3. When the first is true, the intent gets an extra flag and the opt-out extra, and
        // prepareIntent is skipped. prepareIntent runs only when the first is false and the second
        // is true.
        sd optOutFlag = wd.Q3;
        client.AdsConfig config = client.AdsConfig.instance;
        if (((Boolean) config.flags.get(optOutFlag)).booleanValue()) {
            viewIntent.addFlags(268435456);
            viewIntent.putExtra("android.support.customtabs.extra.user_opt_out", true);
        } else {
            sd prepareFlag = wd.P3;
            if (((Boolean) config.flags.get(prepareFlag)).booleanValue()) {
                IntentLauncher launcher = adcore.AdServices.instance.intentLauncher;
                IntentLauncher.prepareIntent(context, viewIntent);
            }
        }
        // forResult from the data still applies to the assembled intent, so result mode uses the
        // URI parsed from url.
        return launchIntent(context, viewIntent, callback, resultListener, forResult);
    }

    public int getNetworkType2(Context context) {
        return ((TelephonyManager) context.getSystemService("phone")).getNetworkType();
    }

    /**
     * Kinds 13 to 16 have their own branches, and every other kind, including the constructor
     * defaults 20 and 6, produces a new RemoteFlags. Kinds 13, 15 and 16 create a fresh object on
     * each call, so kind 16 makes a new single-thread executor per call. Kind 14 returns the
     * shared VideoModules instance after passing it to si1.O.
     */
    @Override
    public final Object get() {
        switch (this.kind) {
            case 13:
                return new VideoDefaults();
            case 14:
                VideoModule module = VideoModules.shared;
                si1.O(module);
                return module;
            case 15:
                return new LibraryState();
            case 16:
                ExecutorService executor = Executors.newSingleThreadExecutor(WorkerThreads.factory);
                h4_2.r(executor);
                return executor;
            default:
                return new app.flags.RemoteFlags();
        }
    }

    @Override
    public final void initialize() {
    }

    /**
     * Builds a ThemeCallback over the given listener and snapshot; the no-argument overload below
     * uses ThemeClickListener.EMPTY and a null snapshot.
     */
    @Override
    public final ResponseParser createParser(ThemeClickListener themeClickListener, PlaylistSnapshot snapshot) {
        return new ThemeCallback(themeClickListener, snapshot);
    }

    /**
     * Each kind queries versions differently and records them in a new ModuleSelection. Kind 9
     * asks for the remote version with true and reads the local version only when the remote one
     * is 0. Kind 10 never reads the local version. Kind 11 and the default branch read the local
     * version first, and ask for the remote one with true only when no local version exists.
     */
    @Override
    public final moduleselect.ModuleSelection selectModule(Context context, String moduleId, modules.ModuleVersions versions) {
        switch (this.kind) {
            case 9: {
                moduleselect.ModuleSelection result = new moduleselect.ModuleSelection(2);
                result.remoteVersion = versions.getRemoteVersion(context, moduleId, true);
                // Remote 4 gives selection 1, and remote 0 with local 2 gives -1. When both are 0,
                // selection is not assigned here and keeps whatever ModuleSelection(2) set.
                if (result.remoteVersion != 0) {
                    result.selection = 1;
                } else {
                    result.localVersion = versions.getLocalVersion(context, moduleId);
                    if (result.localVersion != 0) {
                        result.selection = -1;
                    }
                }
                return result;
            }
            case 10: {
                moduleselect.ModuleSelection result = new moduleselect.ModuleSelection(2);
                result.remoteVersion = versions.getRemoteVersion(context, moduleId, false);
                if (result.remoteVersion == 0) {
                    result.selection = 0;
                } else {
                    result.selection = 1;
                }
                return result;
            }
            case 11: {
                moduleselect.ModuleSelection result = new moduleselect.ModuleSelection(2);
                int remoteVersion;
                result.localVersion = versions.getLocalVersion(context, moduleId);
                if (result.localVersion != 0) {
                    remoteVersion = versions.getRemoteVersion(context, moduleId, false);
                } else {
                    remoteVersion = versions.getRemoteVersion(context, moduleId, true);
                }
                result.remoteVersion = remoteVersion;
                int localVersion = result.localVersion;
                // Ties go to -1 here: local 5 and remote 5 give -1, local 3 and remote 5 give 1,
                // and both 0 give 0.
                if (localVersion == 0 && remoteVersion == 0) {
                    result.selection = 0;
                } else if (localVersion >= remoteVersion) {
                    result.selection = -1;
                } else {
                    result.selection = 1;
                }
                return result;
            }
            default: {
                moduleselect.ModuleSelection result = new moduleselect.ModuleSelection(2);
                int remoteVersion;
                result.localVersion = versions.getLocalVersion(context, moduleId);
                if (result.localVersion != 0) {
                    remoteVersion = versions.getRemoteVersion(context, moduleId, false);
                } else {
                    remoteVersion = versions.getRemoteVersion(context, moduleId, true);
                }
                result.remoteVersion = remoteVersion;
                int localVersion = result.localVersion;
                // Same as kind 11 except for ties, which go to 1: local 5 and remote 5 give 1,
                // while local 6 and remote 5 give -1.
                if (localVersion == 0 && remoteVersion == 0) {
                    result.selection = 0;
                } else if (remoteVersion >= localVersion) {
                    result.selection = 1;
                } else {
                    result.selection = -1;
                }
                return result;
            }
        }
    }

    /**
     * Returns null whether or not the task succeeded; a failed task only adds an error log with
     * its exception.
     */
    @Override
    public final Object then(tasks.PendingTask task) {
        if (!task.isSuccessful()) {
            Log.e("FirebaseCrashlytics", "Error fetching settings.", task.getException());
            return null;
        }
        return null;
    }

    /**
     * Keeps the registrar's order and passes unnamed specs through untouched. A named spec is
     * replaced by a copy with the same name, types, dependencies, instantiation, type and events,
     * but with a TracingFactory built from the original spec and the name in place of its factory.
     */
    @Override
    public final List processRegistrar(ComponentRegistrar componentRegistrar) {
        ArrayList result = new ArrayList();
        for (components.ComponentSpec spec : (List<components.ComponentSpec>) componentRegistrar.getComponents()) {
            String name = spec.name;
            if (name != null) {
                tracing.TracingFactory factory = new tracing.TracingFactory(1, spec, name);
                components.ComponentSpec original = spec;
                spec = new components.ComponentSpec(name, original.providedTypes, original.dependencies, original.instantiation, original.type, factory, original.publishedEvents);
            }
            result.add(spec);
        }
        return result;
    }

    @Override
    public final String getIdentifier() {
        return null;
    }

    /**
     * The JSON is ignored, so every parse yields the same settings with a fresh one-hour expiry.
     */
    @Override
    public final parsing.ParsedItem parse(model.ParseContext parseContext, JSONObject json) {
        return createBackoffPolicy(parseContext);
    }

    @Override
    public final ResponseParser createParser() {
        return new ThemeCallback(ThemeClickListener.EMPTY, null);
    }

    /**
     * The bundle is discarded; at most a debug line is written, when isLoggable permits it.
     */
    @Override
    public final void logEvent(Bundle bundle) {
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null);
        }
    }

    @Override
    public final void record(String name, long value) {
    }

    /**
     * Maps a format's sampleMimeType to a decoder in two passes: the first switch turns the string
     * into an index from 0 to 11, and the second builds the matching decoder. A null MIME type, or
     * one that no case matches, leaves through the IllegalArgumentException at the end.
     */
    public final subtitles.CaptionDecoder createDecoder(TrackFormat format) {
        String mimeType = format.sampleMimeType;
        if (mimeType != null) {
            // 65535 matches no case in the second switch, so it marks an unrecognised type.
            char index = 65535;
            // Each label is compared with mimeType.hashCode() and then confirmed with equals, so a
            // different string that happens to share a hash stays unmatched.
            switch (mimeType.hashCode()) {
                case -2070036749:
                    if (mimeType.equals("application/dvbsubs")) {
                        index = 0;
                        break;
                    }
                    break;
                case -1964218802:
                    if (mimeType.equals("application/pgs")) {
                        index = 1;
                        break;
                    }
                    break;
                case -1760745220:
                    if (mimeType.equals("application/x-mp4-vtt")) {
                        index = 2;
                        break;
                    }
                    break;
                case -1004728940:
                    if (mimeType.equals("text/vtt")) {
                        index = 3;
                        break;
                    }
                    break;
                case -925180581:
                    if (mimeType.equals("application/x-quicktime-tx3g")) {
                        index = 4;
                        break;
                    }
                    break;
                case -387023398:
                    if (mimeType.equals("text/x-ssa")) {
                        index = 5;
                        break;
                    }
                    break;
                case -43234667:
                    if (mimeType.equals("application/x-mp4-cea-608")) {
                        index = 6;
                        break;
                    }
                    break;
                case 316996428:
                    if (mimeType.equals("text/x-exoplayer-cues")) {
                        index = 7;
                        break;
                    }
                    break;
                case 691401887:
                    if (mimeType.equals("application/cea-608")) {
                        index = '\b';
                        break;
                    }
                    break;
                case 1566015601:
                    if (mimeType.equals("application/cea-708")) {
                        index = '\t';
                        break;
                    }
                    break;
                case 1668750253:
                    if (mimeType.equals("application/x-subrip")) {
                        index = '\n';
                        break;
                    }
                    break;
                case 2011487334:
                    if (mimeType.equals("application/ttml+xml")) {
                        index = 11;
                        break;
                    }
                    break;
            }
            // Only some decoders use these. The accessibility channel goes to both CEA decoders,
            // and initialization data goes to the dvbsubs, tx3g, SSA and CEA-708 decoders.
            int channel = format.accessibilityChannel;
            List initializationData = format.initializationData;
            switch (index) {
                case 0:
                    return new embedded.EmbeddedCaptionDecoder(initializationData);
                case 1:
                    return new pgs.PgsCaptionDecoder();
                case 2:
                    return new embedded.EmbeddedCaptionDecoder();
                case 3:
                    return new webvtt.VttCaptionDecoder();
                case 4:
                    return new tx3g.Tx3gCaptionDecoder(initializationData);
                case 5:
                    return new ssa.SsaCaptionDecoder(initializationData);
                case 6:
                // Both the MP4 and the plain CEA-608 types reach the same decoder, and the MIME
                // type is passed to it as well.
                case '\b':
                    return new cea.Cea608CaptionDecoder(channel, mimeType);
                case 7:
                    return new subtitles.CueListDecoder();
                case '\t':
                    return new cea.Cea708CaptionDecoder(channel, initializationData);
                case '\n':
                    return new subrip.SubripCaptionDecoder();
                case 11:
                    return new ttml.TtmlCaptionDecoder();
            }
        }
        throw new IllegalArgumentException(text.StringUtils.concat("Attempted to create decoder for unsupported MIME type: ", mimeType));
    }

    /**
     * A null or empty map returns before the orientation request, so the orientation changes only
     * when there are items to process.
     */
    public final void lockOrientationAndStart(ActivityHost activityHost, LinkedHashMap items) {
        if (items == null || items.size() == 0) {
            return;
        }
        // Keep the current orientation while the worker runs.
        activityHost.setRequestedOrientation(14);
        // Values are copied into a HashSet, so items that compare equal are handed to the thread
        // once.
        new QueryThread(this, new HashSet(items.values()), activityHost, 1).start();
    }

    /**
     * onContextReady and isSupported are fixed defaults: no action, and false for any context.
     */
    public void onContextReady(Context context) {
    }

    public boolean isSupported(Context context) {
        return false;
    }

    /**
     * Accepts exactly the twelve MIME types that createDecoder maps, so the two lists must change
     * together. A null type matches none and gives false, because each test calls equals on the
     * literal.
     */
    public final boolean isTextMimeType(TrackFormat format) {
        String mimeType = format.sampleMimeType;
        return "text/vtt".equals(mimeType) || "text/x-ssa".equals(mimeType) || "application/ttml+xml".equals(mimeType) || "application/x-mp4-vtt".equals(mimeType) || "application/x-subrip".equals(mimeType) || "application/x-quicktime-tx3g".equals(mimeType) || "application/cea-608".equals(mimeType) || "application/x-mp4-cea-608".equals(mimeType) || "application/cea-708".equals(mimeType) || "application/dvbsubs".equals(mimeType) || "application/pgs".equals(mimeType) || "text/x-exoplayer-cues".equals(mimeType);
    }

    /**
     * The intent is only built here; the caller must start it. It carries this app's package name
     * and uid as extras.
     */
    public Intent createNotificationSettingsIntent(Activity activity) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        intent.putExtra("app_package", activity.getPackageName());
        intent.putExtra("app_uid", activity.getApplicationInfo().uid);
        return intent;
    }

    /**
     * From here to shouldHandleConfigChange, each method ignores its arguments and either does
     * nothing or returns a constant.
     */
    public int getAudioVolume(AudioManager audioManager) {
        return 0;
    }

    public int getDefaultErrorCode(Context context, TelephonyManager telephonyManager) {
        return 1001;
    }

    public void onActivityStarted(Activity activity) {
    }

    public boolean shouldHandleConfigChange(Activity activity, Configuration configuration) {
        return false;
    }

    /**
     * The formatter is unused. Kind 6 matches no case in get() or selectModule(), so both take
     * their default branches.
     */
    public ShareAndLaunchHelper(StringFormatter stringFormatter) {
        this.kind = 6;
    }
}
