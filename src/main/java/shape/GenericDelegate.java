/*
 * Bundles unrelated helpers and callback implementations behind one type, and its int kind matters
 * only to get(). The static helpers create a named media codec inside a trace section, deliver
 * lifecycle events to an activity's registry, build a one-segment path, and attach the report
 * fragment that dispatches lifecycle events. createAdapter creates, configures and starts a codec
 * in that order and wraps it in a synchronous adapter. It releases the codec if any of those steps
 * throws. Most interface methods pass their input through or do nothing, the chunk cursor is
 * always empty, and profile-install result codes are mapped to names and logged.
 */
package shape;

import android.app.Activity;
import android.app.FragmentManager;
import android.graphics.Path;
import android.media.MediaCodec;
import android.os.Build;
import android.text.Spannable;
import android.text.method.KeyListener;
import android.util.Log;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.lifecycle.ReportFragment;
import androidx.lifecycle.h0_2;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.io.IOException;
import java.util.NoSuchElementException;
import java.util.concurrent.Executors;

import chunk.ChunkCursor;
import clock.TimeSource;
import codec.CodecAdapter;
import codec.CodecAdapterFactory;
import codec.CodecConfiguration;
import codec.SynchronousCodecAdapter;
import app.core.BitmapUtils;
import executor.LoggingExecutor;
import menu.MenuCallback;
import androidx.appcompat.view.menu.MenuBuilder;
import profile.ProfileInstallCallback;
import provider.InstanceProvider;
import savedstate.StateRegistryController;
import savedstate.StateRegistryOwner;
import store.StoreConfig;
import timing.TimeAdjuster;
import kotlin.jvm.internal.Intrinsics;

public class GenericDelegate implements MenuCallback, InstanceProvider, ProfileInstallCallback, TimeAdjuster, CodecAdapterFactory, ChunkCursor {
    /**
     * Read only by get(): 24 yields a new logging single-thread executor, 25 the shared
     * StoreConfig.DEFAULT, and any other value a new TimeSource(1).
     */
    public int kind;

    public static StateRegistryController newViewModelProvider(StateRegistryOwner owner) {
        // Rejects a null owner before the controller is built around it.
        Intrinsics.checkNotNull(owner, "owner");
        return new StateRegistryController(owner);
    }

    public static MediaCodec createCodec(CodecConfiguration input) throws IOException {
        // The getClass call fails fast with a NullPointerException when codecInfo is null, before
        // its name is read.
        input.codecInfo.getClass();
        String codecName = input.codecInfo.name;
        // The trace section is labelled with the codec name, so each created codec shows up
        // separately in a trace.
        BitmapUtils.beginSection("createCodec:" + codecName);
        MediaCodec mediaCodec = MediaCodec.createByCodecName(codecName);
        BitmapUtils.endSection();
        return mediaCodec;
    }

    public static void dispatchLifecycleEvent(Activity activity, Lifecycle.Event event) {
        Intrinsics.checkNotNull(activity, "activity");
        Intrinsics.checkNotNull(event, "event");
        // The event is delivered only when the activity is an LifecycleOwner whose y() returns a LifecycleRegistry;
        // otherwise it is dropped without error.
        if (activity instanceof LifecycleOwner) {
            Lifecycle lifecycle = ((LifecycleOwner) activity).getLifecycle();
            if (lifecycle instanceof LifecycleRegistry) {
                ((LifecycleRegistry) lifecycle).handleLifecycleEvent(event);
            }
        }
    }

    /**
     * The path is a single open segment from the start point to the end point, with no close.
     */
    public static Path createLinePath(float startX, float startY, float endX, float endY) {
        Path path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(endX, endY);
        return path;
    }

    public static void attachLifecycleDispatcher(Activity activity) {
        Intrinsics.checkNotNull(activity, "activity");
        // The extra lifecycle callbacks are registered only on API 29 and above, while the report
        // fragment is added on every API level.
        if (Build.VERSION.SDK_INT >= 29) {
            h0_2.Companion.getClass();
            activity.registerActivityLifecycleCallbacks(new h0_2());
        }
        FragmentManager fragmentManager = activity.getFragmentManager();
        // Looking the fragment up by its tag keeps repeated calls from adding a second report
        // fragment.
        if (fragmentManager.findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
            fragmentManager.beginTransaction().add(new ReportFragment(), "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag").commit();
            // commit only schedules the transaction, so running it right away lets a call made
            // immediately afterwards find the tag and skip the add.
            fragmentManager.executePendingTransactions();
        }
    }

    public KeyListener filterKeyListener(KeyListener keyListener) {
        return keyListener;
    }

    public GenericDelegate(int kind) {
        this.kind = kind;
    }

    // Any variant other than 1 falls back to kind 0.
    public GenericDelegate(int kind, int variant) {
        // Only kind 1 is kept and every other kind becomes 0; the second argument is never read.
        this(kind != 1 ? 0 : 1);
    }

    public GenericDelegate(int kind, Object arg) {
        // The extra argument is not stored; only kind is kept.
        this.kind = kind;
    }

    @Override
    public CodecAdapter createAdapter(CodecConfiguration input) throws IOException {
        MediaCodec mediaCodec = null;
        try {
            mediaCodec = createCodec(input);
            BitmapUtils.beginSection("configureCodec");
            // Flags 0 configure the codec as a decoder, using the format, output surface and
            // crypto object carried by the configuration.
            mediaCodec.configure(input.format, input.surface, input.crypto, 0);
            BitmapUtils.endSection();
            BitmapUtils.beginSection("startCodec");
            mediaCodec.start();
            BitmapUtils.endSection();
            return new SynchronousCodecAdapter(mediaCodec);
        } catch (IOException | RuntimeException e) {
            // mediaCodec is still null when createCodec itself threw, so there is nothing to
            // release and the original exception is rethrown unchanged.
            if (mediaCodec != null) {
                mediaCodec.release();
            }
            throw e;
        }
    }

    /**
     * Reports every spannable as not handled and leaves it unchanged.
     */
    public boolean isSpannableHandled(Spannable spannable) {
        return false;
    }

    public void setEnabledState(boolean enabled) {
    }

    /**
     * Returns the given connection unchanged, so editor behaviour is not altered.
     */
    public InputConnection wrapInputConnection(InputConnection inputConnection, EditorInfo editorInfo) {
        return inputConnection;
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder subMenu) {
        return false;
    }

    @Override
    public long adjust(long value) {
        return value;
    }

    @Override
    public boolean next() {
        return false;
    }

    @Override
    public long getStartTime() {
        throw new NoSuchElementException();
    }

    @Override
    public long getEndTime() {
        throw new NoSuchElementException();
    }

    @Override
    public void onResultReceived(int code, Object data) {
        String message;
        switch (code) {
            case 1:
                message = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                message = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                message = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                message = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                message = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                message = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                message = "";
                break;
        }
        // For codes 6, 7 and 8, data must be a Throwable or null, because it is cast for the error
        // log; for example, code 7 logs RESULT_IO_EXCEPTION with that throwable's stack trace.
        // Every other code is logged at debug level and data is ignored.
        if (code == 6 || code == 7 || code == 8) {
            Log.e("ProfileInstaller", message, (Throwable) data);
        } else {
            Log.d("ProfileInstaller", message);
        }
    }

    @Override
    public Object get() {
        switch (this.kind) {
            case 24:
                return new LoggingExecutor(1, Executors.newSingleThreadExecutor());
            case 25:
                return StoreConfig.DEFAULT;
            default:
                return new TimeSource(1);
        }
    }

    @Override
    public void onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }
}
