/*
 * Routes each broadcast this receiver gets to one of many owner objects, chosen by the integer
 * kind set at construction. Each constructor pairs a kind with a target. onReceive switches on
 * kind, casts target to the type that branch expects, and then either forwards the intent to it or
 * acts on the target directly. The branches handle media-route status, network-type
 * classification, connectivity and audio-capability changes, screen state, a local in-process
 * fan-out, measurement triggers, a one-shot premium result and the video player's ACTION_MEDIA
 * events. Kind and target must agree, because a target of another type makes the branch's cast
 * throw ClassCastException.
 */
package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.mediarouter.app.g_2;

import com.google.android.gms.internal.ads.lu0;
import com.google.android.gms.internal.ads.m8_2;
import com.google.android.gms.internal.ads.rp0;
import com.google.android.gms.internal.ads.v9_2;
import com.google.android.gms.internal.measurement.x9_2;
import com.cytatia.videoplayer.R;
import com.cytatia.videoplayer.activity.ActivityDefault;
import com.cytatia.videoplayer.activity.ActivityPlaylist;
import com.cytatia.videoplayer.activity.ActivityRecently;
import com.cytatia.videoplayer.activity.ActivityRemote;
import com.cytatia.videoplayer.activity.ActivitySearch;
import com.cytatia.videoplayer.activity.ActivitySearchSong;
import com.cytatia.videoplayer.activity.ActivityVideoView;
import com.cytatia.videoplayer.activity.PrivateFolderActivity;
import com.cytatia.videoplayer.service.ServiceMedia;

import app.measurement.MeasurementFlags;
import app.measurement.MeasurementLog;
import app.measurement.MeasurementService;

import app.core.AppPreferences;
import app.dialog.BaseListFragment;
import app.dialog.PlaylistFragment2;
import app.premium.billing.PremiumCallback;
import app.premium.billing.PremiumDialog;
import app.task.AudioCapabilitiesWatcher;
import app.task.AudioOutputCapabilities;
import broadcast.ReceiverRegistrar;
import constraints.BroadcastConstraintTracker;
import constraints.NetworkStateTracker;
import localbroadcast.LocalBroadcasts;
import logging.WorkLogger;
import media.NetworkTypeMonitor;
import app.player.util.PlayerUtil;
import media.TelephonyCallbackListener;
import mediarouter.MediaStatus;
import mediarouter.RemotePlaybackClient;
import mediarouter.RouteProviderWatcher;
import remote.PlaybackStatusCallback;
import screen.ScreenStateTracker;
import server.RouteController;
import tasks.TaskRunnable;
import util.StringUtils;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

public final class DispatchReceiver extends BroadcastReceiver {
    /**
     * Kind 0 selects the branch that forwards to a VideoListFragment target.
     */
    public static final int DEFAULT_KIND = 0;

    /**
     * Selects the branch onReceive runs. It is not final, so changing it after registration sends
     * later broadcasts to another branch, and that branch's cast must then still match target.
     */
    public int kind;
    /**
     * The owner that the selected branch casts and calls. Its runtime type must be the one the
     * kind's branch expects, or the cast throws ClassCastException on the first broadcast
     * delivered.
     */
    public final Object target;

    /**
     * Kind-first constructor. The typed constructors at the end of the class delegate here with a
     * fixed kind.
     */
    public DispatchReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 0: {
                // Forwards without looking at the intent, so every action this receiver was
                // registered for causes the same call.
                VideoListFragment fragment = (VideoListFragment) target;
                fragment.onBroadcastReceived();
                return;
            }
            case 1: {
                g_2 dialog = (g_2) target;
                // Only a screen-off broadcast dismisses the dialog. Other actions are ignored.
                if ("android.intent.action.SCREEN_OFF".equals(intent.getAction()))
                    dialog.dismiss();
                return;
            }
            case 2: {
                RouteProviderWatcher watcher = (RouteProviderWatcher) target;
                // Rescans on every broadcast, whatever its action or extras.
                watcher.rescan();
                return;
            }
            case 3: {
                RemotePlaybackClient client = (RemotePlaybackClient) target;
                String s = intent.getStringExtra("android.media.intent.extra.SESSION_ID");
                // A status update is accepted only when its session id equals the client's current
                // one. For example, a late update for session "a" after the client switched to "b"
                // is dropped here, and so is an update with no id at all.
                if (s == null || !(s.equals(client.sessionId))) {
                    Log.w("RemotePlaybackClient",
                            "Discarding spurious status callback with missing or invalid session id: sessionId=" + s);
                    return;
                }
                Bundle bundle = intent.getBundleExtra("android.media.intent.extra.SESSION_STATUS");
                // Type 1 wraps the session bundle. It stays null when the extra is absent, and
                // only the session-status branch rejects that case.
                MediaStatus sessionStatus = (bundle != null) ? new MediaStatus(1, bundle) : null;
                String s2 = intent.getAction();
                // Item updates need both an item id and an item status bundle. If either is
                // missing, the code logs and returns before any callback runs.
                if (s2.equals("androidx.mediarouter.media.actions.ACTION_ITEM_STATUS_CHANGED")) {
                    String s3 = intent.getStringExtra("android.media.intent.extra.ITEM_ID");
                    if (s3 == null) {
                        Log.w("RemotePlaybackClient",
                                "Discarding spurious status callback with missing item id.");
                        return;
                    }
                    Bundle bundle2 = intent.getBundleExtra("android.media.intent.extra.ITEM_STATUS");
                    MediaStatus itemStatus = (bundle2 != null) ? new MediaStatus(0, bundle2) : null;
                    if (itemStatus == null) {
                        Log.w("RemotePlaybackClient",
                                "Discarding spurious status callback with missing item status.");
                        return;
                    }
                    // With no callback registered, the update is validated and then silently
                    // dropped.
                    PlaybackStatusCallback callback = client.statusCallback;
                    if (callback != null) {
                        intent.getExtras();
                        RouteController controller = (RouteController) callback.controller;
                        // The controller takes the item id as its session id before refreshing, so
                        // the refresh works from the id carried by this update.
                        controller.sessionId = s3;
                        RouteController.refreshSession(controller);
                    }
                } else if (s2.equals("androidx.mediarouter.media.actions.ACTION_SESSION_STATUS_CHANGED")) {
                    if (sessionStatus == null) {
                        Log.w("RemotePlaybackClient",
                                "Discarding spurious media status callback with missing session status.");
                        return;
                    }
                    PlaybackStatusCallback callback = client.statusCallback;
                    if (callback != null) {
                        intent.getExtras();
                        // Unlike the item branch, this one leaves the controller's session id
                        // unchanged before refreshing.
                        RouteController.refreshSession((RouteController) callback.controller);
                    }
                } else if (s2.equals("androidx.mediarouter.media.actions.ACTION_MESSAGE_RECEIVED")) {
                    // Message callbacks are not handled here.
                }
                return;
            }
            case 4: {
                String action = intent.getAction();
                // Continues only for a volume change on stream type 3 with a non-negative value.
                // Missing extras default to -1 and so fail this test.
                if (!action.equals("android.media.VOLUME_CHANGED_ACTION")
                        || intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1) != 3
                        || intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", -1) < 0)
                    return;
                StringUtils.check(target);
                throw null;
            }
            case 5: {
                // A null intent is ignored rather than passed to the tracker.
                if (intent != null) {
                    BroadcastConstraintTracker UpdateManager = (BroadcastConstraintTracker) target;
                    UpdateManager.onBroadcastReceive(intent);
                    return;
                }
                return;
            }
            case 6: {
                // The action is null-checked before equals. The new state is re-read through
                // readNetworkState, not taken from the intent's extras.
                if (intent != null && intent.getAction() != null &&
                        intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                    WorkLogger.get().debug(NetworkStateTracker.TAG, "Network broadcast received");
                    NetworkStateTracker streamEngine = (NetworkStateTracker) target;
                    streamEngine.setState(streamEngine.readNetworkState());
                }
                return;
            }
            case 7:
                StringUtils.check(target);
                throw null;
            case 8: {
                // isInitialStickyBroadcast is true for the last sticky value replayed at
                // registration time. Skipping it means only changes made after registration reach
                // the watcher.
                if (!isInitialStickyBroadcast()) {
                    AudioCapabilitiesWatcher watcher = (AudioCapabilitiesWatcher) target;
                    AudioOutputCapabilities capabilities = AudioOutputCapabilities.fromIntent(context, intent);
                    AudioCapabilitiesWatcher.onCapabilitiesChanged(watcher, capabilities);
                }
                return;
            }
            case 9: {
                // Local codes for the classified network type. Only these values 0 to 9 are passed
                // to updateNetworkType below.
                int NETWORK_TYPE_UNKNOWN = 0;
                int NETWORK_TYPE_OFFLINE = 1;
                int NETWORK_TYPE_WIFI = 2;
                int NETWORK_TYPE_2G = 3;
                int NETWORK_TYPE_3G = 4;
                int NETWORK_TYPE_4G = 5;
                int NETWORK_TYPE_CELLULAR_UNKNOWN = 6;
                int NETWORK_TYPE_ETHERNET = 7;
                int NETWORK_TYPE_OTHER = 8;
                int NETWORK_TYPE_5G_SA = 9;

                // Stays 0 (unknown) when no ConnectivityManager is available or its state cannot
                // be read.
                int networkType = NETWORK_TYPE_UNKNOWN;
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    NetworkInfo networkInfo = null;
                    boolean infoReadable = true;
                    try {
                        networkInfo = connectivityManager.getActiveNetworkInfo();
                    } catch (SecurityException e) {
                        // Network state not readable; the type stays unknown.
                        infoReadable = false;
                    }
                    if (infoReadable) {
                        // No active network, or one that is not connected, counts as offline (1),
                        // which is kept distinct from unknown (0).
                        if (networkInfo == null || !networkInfo.isConnected()) {
                            networkType = NETWORK_TYPE_OFFLINE;
                        } else {
                            // Example: a connected mobile network with subtype LTE yields 5, with
                            // subtype HSPA yields 4, and with an unlisted subtype yields 6.
                            switch (networkInfo.getType()) {
                                case ConnectivityManager.TYPE_WIFI:
                                    networkType = NETWORK_TYPE_WIFI;
                                    break;
                                case ConnectivityManager.TYPE_MOBILE:
                                case ConnectivityManager.TYPE_MOBILE_DUN:
                                case ConnectivityManager.TYPE_MOBILE_HIPRI:
                                    switch (networkInfo.getSubtype()) {
                                        case TelephonyManager.NETWORK_TYPE_GPRS:
                                        case TelephonyManager.NETWORK_TYPE_EDGE:
                                            networkType = NETWORK_TYPE_2G;
                                            break;
                                        case TelephonyManager.NETWORK_TYPE_UMTS:
                                        case TelephonyManager.NETWORK_TYPE_CDMA:
                                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                                        case TelephonyManager.NETWORK_TYPE_HSPA:
                                        case TelephonyManager.NETWORK_TYPE_IDEN:
                                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                                        case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                                            networkType = NETWORK_TYPE_3G;
                                            break;
                                        case TelephonyManager.NETWORK_TYPE_LTE:
                                            networkType = NETWORK_TYPE_4G;
                                            break;
                                        // This subtype is reported as Wi-Fi (2), not as a cellular
                                        // generation.
                                        case TelephonyManager.NETWORK_TYPE_IWLAN:
                                            networkType = NETWORK_TYPE_WIFI;
                                            break;
                                        // Uses the literal 20 for the constant named in the
                                        // comment. On SDK 29 or later it maps to 9; on older SDKs
                                        // it maps to 0.
                                        case 20 /* TelephonyManager.NETWORK_TYPE_NR */:
                                            if (PlayerUtil.SDK_INT >= 29) {
                                                networkType = NETWORK_TYPE_5G_SA;
                                            } else {
                                                networkType = NETWORK_TYPE_UNKNOWN;
                                            }
                                            break;
                                        default:
                                            networkType = NETWORK_TYPE_CELLULAR_UNKNOWN;
                                            break;
                                    }
                                    break;
                                // WiMAX is grouped with LTE as 5, so on API 31+ it also takes the
                                // telephony-callback path below.
                                case ConnectivityManager.TYPE_WIMAX:
                                    networkType = NETWORK_TYPE_4G;
                                    break;
                                case ConnectivityManager.TYPE_ETHERNET:
                                    networkType = NETWORK_TYPE_ETHERNET;
                                    break;
                                // Any other connected type, such as Bluetooth or VPN, becomes 8.
                                default:
                                    networkType = NETWORK_TYPE_OTHER;
                                    break;
                            }
                        }
                    }
                }

                // From API 31, a 4G reading goes through a TelephonyCallback, which needs that API
                // level, instead of being reported directly. The listener is given the monitor as
                // its target.
                if (PlayerUtil.SDK_INT >= 31 && networkType == NETWORK_TYPE_4G) {
                    NetworkTypeMonitor _this = (NetworkTypeMonitor) target;
                    try {
                        // Register and unregister a telephony callback at once to refine the reported type.
                        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        // A null TelephonyManager makes requireNonNull throw NullPointerException,
                        // which the catch below handles like any other runtime failure.
                        Objects.requireNonNull(telephonyManager);
                        TelephonyCallbackListener telephonyCallbackListener = new TelephonyCallbackListener(0, _this);
                        telephonyManager.registerTelephonyCallback(context.getMainExecutor(), telephonyCallbackListener);
                        telephonyManager.unregisterTelephonyCallback(telephonyCallbackListener);
                    } catch (RuntimeException e) {
                        // On any runtime failure, for example a SecurityException from
                        // registration, the monitor still receives 4G (5).
                        NetworkTypeMonitor.updateNetworkType(NETWORK_TYPE_4G, _this);
                    }
                } else {
                    // Below API 31, or for any type other than 4G, the computed code is passed on
                    // as is. For example, offline on API 33 passes 1.
                    NetworkTypeMonitor.updateNetworkType(networkType, (NetworkTypeMonitor) target);
                }
                return;
            }
            case 10: {
                LocalBroadcasts localBroadcastManager = (LocalBroadcasts) target;
                // Holding the manager's lock keeps other threads that synchronize on it from
                // changing the filter map while it is scanned and dispatched.
                synchronized (localBroadcastManager) {
                    // Matches are collected before any receiver runs, so the map is not being
                    // iterated while receivers execute. A receiver that registers or unregisters
                    // during its onReceive on this thread, where the lock is reentrant, would
                    // otherwise disturb the iteration.
                    ArrayList<BroadcastReceiver> receivers = new ArrayList<BroadcastReceiver>();
                    // Only the action is compared. Categories, data and type in the registered
                    // filters are not checked.
                    for (Map.Entry<BroadcastReceiver, IntentFilter> entry : ((Map<BroadcastReceiver, IntentFilter>) localBroadcastManager.receiverFilters).entrySet())
                        if (entry.getValue().hasAction(intent.getAction()))
                            receivers.add(entry.getKey());
                    // Matched receivers run synchronously on this thread, in the map's iteration
                    // order, while the lock is still held.
                    for (int i = 0; i < receivers.size(); i++)
                        receivers.get(i).onReceive(context, intent);
                }
                break;
            }
            case 11: {
                ScreenStateTracker localActivityManager2 = (ScreenStateTracker) target;
                // USER_PRESENT sets the flag and SCREEN_OFF clears it. Any other action leaves it
                // unchanged.
                if ("android.intent.action.USER_PRESENT".equals(intent.getAction()))
                        localActivityManager2.userPresent = true;
                    else if ("android.intent.action.SCREEN_OFF".equals(intent.getAction()))
                        localActivityManager2.userPresent = false;
                break;
            }
            case 12: {
                m8_2 owner = (m8_2) target;
                owner.d();
                break;
            }
            case 13: {
                v9_2 owner = (v9_2) target;
                owner.c(3);
                break;
            }
            case 14: {
                // Same classification as kind 9, but the SDK level comes from lu0.a and the result
                // goes to rp0.e.
                int NETWORK_TYPE_UNKNOWN = 0;
                int NETWORK_TYPE_OFFLINE = 1;
                int NETWORK_TYPE_WIFI = 2;
                int NETWORK_TYPE_2G = 3;
                int NETWORK_TYPE_3G = 4;
                int NETWORK_TYPE_4G = 5;
                int NETWORK_TYPE_CELLULAR_UNKNOWN = 6;
                int NETWORK_TYPE_ETHERNET = 7;
                int NETWORK_TYPE_OTHER = 8;
                int NETWORK_TYPE_5G_SA = 9;

                int networkType = NETWORK_TYPE_UNKNOWN;
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    NetworkInfo networkInfo = null;
                    boolean infoReadable = true;
                    try {
                        networkInfo = connectivityManager.getActiveNetworkInfo();
                    } catch (SecurityException e) {
                        // Network state not readable; the type stays unknown.
                        infoReadable = false;
                    }
                    if (infoReadable) {
                        if (networkInfo == null || !networkInfo.isConnected()) {
                            networkType = NETWORK_TYPE_OFFLINE;
                        } else {
                            switch (networkInfo.getType()) {
                                case ConnectivityManager.TYPE_WIFI:
                                    networkType = NETWORK_TYPE_WIFI;
                                    break;
                                case ConnectivityManager.TYPE_MOBILE:
                                case ConnectivityManager.TYPE_MOBILE_DUN:
                                case ConnectivityManager.TYPE_MOBILE_HIPRI:
                                    switch (networkInfo.getSubtype()) {
                                        case TelephonyManager.NETWORK_TYPE_GPRS:
                                        case TelephonyManager.NETWORK_TYPE_EDGE:
                                            networkType = NETWORK_TYPE_2G;
                                            break;
                                        case TelephonyManager.NETWORK_TYPE_UMTS:
                                        case TelephonyManager.NETWORK_TYPE_CDMA:
                                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                                        case TelephonyManager.NETWORK_TYPE_HSPA:
                                        case TelephonyManager.NETWORK_TYPE_IDEN:
                                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                                        case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                                            networkType = NETWORK_TYPE_3G;
                                            break;
                                        case TelephonyManager.NETWORK_TYPE_LTE:
                                            networkType = NETWORK_TYPE_4G;
                                            break;
                                        case TelephonyManager.NETWORK_TYPE_IWLAN:
                                            networkType = NETWORK_TYPE_WIFI;
                                            break;
                                        case 20 /* TelephonyManager.NETWORK_TYPE_NR */:
                                            if (lu0.a >= 29) {
                                                networkType = NETWORK_TYPE_5G_SA;
                                            } else {
                                                networkType = NETWORK_TYPE_UNKNOWN;
                                            }
                                            break;
                                        default:
                                            networkType = NETWORK_TYPE_CELLULAR_UNKNOWN;
                                            break;
                                    }
                                    break;
                                case ConnectivityManager.TYPE_WIMAX:
                                    networkType = NETWORK_TYPE_4G;
                                    break;
                                case ConnectivityManager.TYPE_ETHERNET:
                                    networkType = NETWORK_TYPE_ETHERNET;
                                    break;
                                default:
                                    networkType = NETWORK_TYPE_OTHER;
                                    break;
                            }
                        }
                    }
                }

                if (lu0.a >= 31 && networkType == NETWORK_TYPE_4G) {
                    rp0 _this = (rp0) target;
                    TelephonyManager telephonyManager;
                    try {
                        // If fetching the service throws, 4G is reported and the outer switch is
                        // left.
                        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    } catch (RuntimeException e) {
                        rp0.e(NETWORK_TYPE_4G, _this);
                        break;
                    }
                    Objects.requireNonNull(telephonyManager);
                    try {
                        // Register and unregister a telephony callback at once to refine the reported type.
                        TelephonyCallbackListener telephonyCallbackListener = new TelephonyCallbackListener(1, _this);
                        telephonyManager.registerTelephonyCallback(context.getMainExecutor(), telephonyCallbackListener);
                        telephonyManager.unregisterTelephonyCallback(telephonyCallbackListener);
                    } catch (RuntimeException e) {
                        // A registration failure also falls back to reporting 4G (5).
                        rp0.e(NETWORK_TYPE_4G, _this);
                    }
                } else {
                    rp0.e(networkType, (rp0) target);
                }
                break;
            }
            case 15: {
                MeasurementService localAppMeasurementService = (MeasurementService) target;
                // A null intent, a null action and an unknown action each log one warning and do
                // nothing else.
                if (intent == null) {
                    MeasurementService.checkInitialized(localAppMeasurementService.logs);
                    localAppMeasurementService.logs.warning.log("App receiver called with null intent");
                } else {
                    String action = intent.getAction();
                    if (action == null) {
                        MeasurementService.checkInitialized(localAppMeasurementService.logs);
                        localAppMeasurementService.logs.warning.log("App receiver called with null action");
                    } else {
                        if (!action.equals("com.google.android.gms.measurement.TRIGGERS_AVAILABLE")) {
                            MeasurementService.checkInitialized(localAppMeasurementService.logs);
                            localAppMeasurementService.logs.warning.log("App receiver called with unknown action");
                            break;
                        } else {
                            x9_2.a();
                            // Even with the matching action, nothing is scheduled unless the
                            // trigger-notification flag is enabled.
                            if (localAppMeasurementService.config.isEnabled(null, MeasurementFlags.TRIGGER_NOTIFICATIONS)) {
                                MeasurementLog measurementLog = localAppMeasurementService.logs;
                                MeasurementService.checkInitialized(measurementLog);
                                measurementLog.verbose.log("App receiver notified triggers are available");
                                // The scheduler is checked before posting, just as the log is
                                // checked before each write.
                                MeasurementService.checkInitialized(localAppMeasurementService.scheduler);
                                // Task 25 runs later on the scheduler, not inside this receiver
                                // call.
                                localAppMeasurementService.scheduler.post(new TaskRunnable(25, localAppMeasurementService));
                            }
                            break;
                        }
                    }
                }
                break;
            }
            case 16: {
                broadcast.ReceiverRegistrar receiverRegistrar = (ReceiverRegistrar) target;
                // Passes the intent on unchanged, including when it is null.
                receiverRegistrar.onReceive(intent);
                break;
            }
            case 17: {
                // Unregisters itself first, so this receiver handles exactly one broadcast.
                // Clearing manager.receiver drops the dialog's reference to it.
                context.unregisterReceiver(this);
                PremiumDialog manager = (PremiumDialog) target;
                manager.receiver = null;
                // A missing intent or a missing "premium" extra both read as false.
                boolean isVip = intent != null && intent.getBooleanExtra("premium", false);
                PremiumCallback managerCallback = manager.callback;
                // With no callback set, the result is discarded.
                if (managerCallback != null)
                    managerCallback.onPremiumResult(isVip);
                break;
            }
            case 18: {
                // Ignores null intents and any action other than ACTION_MEDIA. Kinds 19 to 26
                // apply the same guard.
                if (intent != null && "com.cytatia.videoplayer.ACTION_MEDIA".equals(intent.getAction())) {
                    ActivityDefault parent = (ActivityDefault) target;
                    Bundle bundle = intent.getExtras();
                    // The fragment is looked up in the contentFragment container. If none is
                    // attached there, the bundle is skipped, but the mini controller can still
                    // update.
                    BaseListFragment fragment = (BaseListFragment) parent.getSupportFragmentManager().findFragmentById(R.id.contentFragment);
                    if (fragment != null)
                        fragment.restoreFromBundle(bundle);
                    String stringAction = intent.getStringExtra("key_type");
                    // Only the changed-video type refreshes the mini controller. Other types and a
                    // missing key_type do nothing more.
                    if ("action_changed_video".equals(stringAction))
                        parent.updateMiniController();
                }
                break;
            }
            case 19: {
                if (intent != null && "com.cytatia.videoplayer.ACTION_MEDIA".equals(intent.getAction())) {
                    String typeAction = intent.getStringExtra("key_type");
                    if ("action_changer_item".equals(typeAction)) {
                        // Reloads only when the broadcast names this playlist. For example,
                        // key_table 7 with playlistId 7 reloads, while key_table 8 does not. A
                        // missing key_table reads as -1.
                        long tablePlaylist = intent.getLongExtra("key_table", -1);
                        ActivityPlaylist activityPlaylist = (ActivityPlaylist) target;
                        if (tablePlaylist == activityPlaylist.playlistId)
                            activityPlaylist.reloadList(false);
                    } else {
                        ActivityPlaylist activityPlaylist = (ActivityPlaylist) target;
                        // Every other key type, including a null one, goes to handleAction.
                        activityPlaylist.handleAction(typeAction);
                    }
                }
                break;
            }
            case 20: {
                if (intent != null && "com.cytatia.videoplayer.ACTION_MEDIA".equals(intent.getAction())) {
                    String typeAction = intent.getStringExtra("key_type");
                    ActivityRecently activityRecently = (ActivityRecently) target;
                    // key_type is passed as is, so it can be null.
                    activityRecently.handleAction(typeAction);
                }
                break;
            }
            case 21: {
                if (intent != null && "com.cytatia.videoplayer.ACTION_MEDIA".equals(intent.getAction())) {
                    String stringAction = intent.getStringExtra("key_type");
                    if (stringAction != null && "action_changed_video".equals(stringAction)) {
                        ActivityRemote activityRemote = (ActivityRemote) target;
                        // Binds the media service only when it is not yet connected.
                        // BIND_ADJUST_WITH_ACTIVITY lets the service's process importance follow
                        // this activity's visibility.
                        if (activityRemote.serviceMedia == null)
                            activityRemote.bindService(new Intent(activityRemote, ServiceMedia.class), activityRemote.serviceConnection, Context.BIND_ADJUST_WITH_ACTIVITY);
                        // Refreshes right away, even while a bind just started may still be
                        // pending.
                        activityRemote.refreshUi();
                    }
                }
                break;
            }
            case 22: {
                if (intent != null && "com.cytatia.videoplayer.ACTION_MEDIA".equals(intent.getAction())) {
                    String typeAction = intent.getStringExtra("key_type");
                    ActivitySearch activitySearch = (ActivitySearch) target;
                    activitySearch.handleAction(typeAction);
                }
                break;
            }
            case 23: {
                if (intent != null && "com.cytatia.videoplayer.ACTION_MEDIA".equals(intent.getAction())) {
                    String typeAction = intent.getStringExtra("key_type");
                    ActivitySearchSong activitySearchSong = (ActivitySearchSong) target;
                    activitySearchSong.onAction(typeAction);
                }
                break;
            }
            case 24: {
                if (intent != null) {
                    if ("com.cytatia.videoplayer.ACTION_MEDIA".equals(intent.getAction())) {
                        String typeAction = intent.getStringExtra("key_type");
                        if (typeAction != null) {
                            // A null key_type is skipped, and unrecognized types match no case and
                            // do nothing.
                            switch (typeAction) {
                                case "action_play_pause": {
                                    ActivityVideoView activityVideoView = (ActivityVideoView) target;
                                    // Toggles playback: an active player is paused, otherwise play
                                    // is requested.
                                    if (activityVideoView.videoView.isPlayerActive())
                                        activityVideoView.transportControls.pause();
                                    else
                                        activityVideoView.transportControls.play();
                                    break;
                                }
                                case "action_skip_next":
                                    ((ActivityVideoView) target).transportControls.skipToNext();
                                    break;
                                case "action_skip_previous":
                                    ((ActivityVideoView) target).transportControls.skipToPrevious();
                                    break;
                                case "key_seekto": {
                                    AppPreferences preferences = AppPreferences.getInstance(context);
                                    long idVideoPreferences = preferences.getIdVideoPlay();
                                    String courseIdNamePreferences = preferences.getArtistPlay();
                                    long idVideoIntent = intent.getLongExtra("id_video", -1);
                                    String courseIdNameIntent = intent.getStringExtra("key_display_name");
                                    // The seek is applied only when the broadcast names the video
                                    // being played. Either the ids match and the stored id is
                                    // non-negative, or the stored artist name equals
                                    // key_display_name. For example, stored id 42 and id_video 42
                                    // seek. A stored id of -1 falls back to the name compare. A
                                    // missing id_video reads as -1 and never matches a
                                    // non-negative id.
                                    if ((idVideoPreferences >= 0 && idVideoPreferences == idVideoIntent) || ((courseIdNamePreferences != null && courseIdNamePreferences.equals(courseIdNameIntent)))) {
                                        ActivityVideoView activityVideoView = (ActivityVideoView) target;
                                        // Defaults to position 0 and speed 1 when the extras are
                                        // missing.
                                        long seekto = intent.getLongExtra("key_seekto", 0);
                                        activityVideoView.videoView.setPositionCurrent(seekto);
                                        float playSpeed = intent.getFloatExtra("key_speed", 1);
                                        activityVideoView.videoView.setSpeed(playSpeed);
                                    }
                                    ActivityVideoView activityVideoView = (ActivityVideoView) target;
                                    boolean value = ActivityVideoView.inPictureInPicture;
                                    // Playback restarts whether or not the seek above was applied.
                                    activityVideoView.startVideoPlayback(true);
                                    break;
                                }
                                case "action_play_new_video": {
                                    ActivityVideoView activityVideoView = (ActivityVideoView) target;
                                    // Releases the current player before starting, so the new
                                    // video begins on a fresh player.
                                    activityVideoView.videoView.releasePlayer();
                                    activityVideoView.startVideoPlayback(true);
                                    break;
                                }
                            }
                        }
                    } else if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                        // headphone_pause defaults to true, so audio becoming noisy pauses
                        // playback unless that preference was turned off.
                        boolean headphone = AppPreferences.getInstance(context).prefs.getBoolean("headphone_pause", true);
                        if (headphone)
                            ((ActivityVideoView) target).transportControls.pause();
                    }
                }
                break;
            }
            case 25: {
                if (intent != null && "com.cytatia.videoplayer.ACTION_MEDIA".equals(intent.getAction())) {
                    String typeAction = intent.getStringExtra("key_type");
                    PrivateFolderActivity privateFolderActivity = (PrivateFolderActivity) target;
                    privateFolderActivity.handleAction(typeAction);
                }
                break;
            }
            case 26: {
                if (intent != null && "com.cytatia.videoplayer.ACTION_MEDIA".equals(intent.getAction())) {
                    String stringAction = intent.getStringExtra("key_type");
                    if ("action_changed_video".equals(stringAction)) {
                        // The selected position is read from preferences, not from the intent.
                        int positionPlaylist = AppPreferences.getInstance(context).getPositionPlaylist();
                        PlaylistFragment2 playlistFragment = (PlaylistFragment2) target;
                        playlistFragment.adapter.selectedPosition = positionPlaylist;
                        // Redraws the whole list so that both the previously and newly selected
                        // rows update.
                        playlistFragment.adapter.notifyDataSetChanged();
                        playlistFragment.updateCount();
                    }
                }
                break;
            }
            default: {
                // Any kind not listed above, such as 27 or -1, lands here and treats target as
                // ServiceMedia. The cast runs before the intent check, so a target of the wrong
                // type throws even for an unrelated broadcast.
                ServiceMedia serviceMedia = (ServiceMedia) target;
                if (intent != null && AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                    boolean headphone = AppPreferences.getInstance(context).prefs.getBoolean("headphone_pause", true);
                    // Pauses only when the preference allows it and playMode is not 4.
                    if (headphone && serviceMedia.playMode != 4)
                        serviceMedia.transportControls.pause();
                }
                break;
            }
        }
    }

    /**
     * Same as the kind-first constructor with the arguments swapped. Both set the two fields
     * identically.
     */
    public DispatchReceiver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Sets the fields directly instead of delegating. The result is the same as pairing kind 15
     * with the service.
     */
    public DispatchReceiver(MeasurementService service) {
        super();
        this.kind = 15;
        this.target = service;
    }

    /**
     * Each typed constructor fixes the kind whose branch casts to its argument's type, so that
     * cast succeeds. Here that is kind 8, the audio-capability branch.
     */
    public DispatchReceiver(AudioCapabilitiesWatcher watcher) {
        this(8, watcher);
    }

    /**
     * Kind 18 is the ACTION_MEDIA branch that restores the content fragment and refreshes the mini
     * controller.
     */
    public DispatchReceiver(ActivityDefault activityDefault) {
        this(18, activityDefault);
    }

    /**
     * Kind 26 moves the adapter's selection to the stored playlist position.
     */
    public DispatchReceiver(PlaylistFragment2 playlistFragment) {
        this(26, playlistFragment);
    }

    /**
     * Kind 9 classifies the active network and reports the result to this monitor.
     */
    public DispatchReceiver(NetworkTypeMonitor monitor) {
        this(9, monitor);
    }

    public DispatchReceiver(ActivitySearchSong song) {
        this(23, song);
    }

    /**
     * Kind 19 reloads the list only when the broadcast's table id matches this playlist.
     */
    public DispatchReceiver(ActivityPlaylist playlist) {
        this(19, playlist);
    }

    public DispatchReceiver(ActivitySearch search) {
        this(22, search);
    }

    public DispatchReceiver(ActivityRecently recently) {
        this(20, recently);
    }

    /**
     * Kind 21 binds the media service if needed and refreshes the remote screen.
     */
    public DispatchReceiver(ActivityRemote remote) {
        this(21, remote);
    }

    public DispatchReceiver(PrivateFolderActivity activity) {
        this(25, activity);
    }

    /**
     * Kind 24 handles both ACTION_MEDIA transport commands and audio becoming noisy for this
     * player.
     */
    public DispatchReceiver(ActivityVideoView view) {
        this(24, view);
    }
}
