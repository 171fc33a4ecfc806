/*
 * Bundles many unrelated callback and helper roles into one class, where the constructor stores a
 * role-specific object in arg and each method casts arg to the class it expects. A method called
 * on an instance built for a different role throws ClassCastException. Roles include a composite
 * over an array of LoadingSource, a menu presenter's callback, a billing activity-result handler,
 * an ad-overlay event handler, measurement event logging, a media-metadata builder over a Bundle,
 * a ContentInfo wrapper, an XML manifest parser and a big-endian ByteBuffer reader. Only logEvent
 * and toString branch on type; every other method relies on arg alone.
 */
package android.support.v4.media;

import android.app.Application;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Pair;
import android.view.ContentInfo;

import androidx.appcompat.widget.d2_2;
import androidx.appcompat.widget.n_2;
import androidx.appcompat.widget.q_2;

import logging.AdLog;

import video.ApplicationBinding;
import video.ApplicationProvider;
import video.VideoFragmentCallback;

import com.android.billingclient.api.ProxyBillingActivity;
import com.google.android.exoplayer2.ParserException;
import com.google.android.gms.internal.ads.hu0;
import com.google.android.gms.internal.ads.wd;
import com.google.android.gms.internal.ads.zz0;
import com.google.android.gms.internal.play_billing.p_2;

import app.measurement.EventFrontend;
import app.measurement.MeasurementLog;
import app.measurement.MeasurementModule;
import app.measurement.MeasurementRuntime;
import app.measurement.MeasurementService;

import graphics.ThemeCallback;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.HashMap;

import menu.DeferredTask;
import menu.MenuCallback;
import androidx.appcompat.view.menu.MenuBuilder;
import menu.SubMenuModel;

import app.player.FormatEvaluatorContext;
import app.player.model.BitmapUtils;

import upstream.ResponseParser;
import upstream.SourceInputStream;

import events.EventSink;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import viewcompat.FileCleanupHost;
import viewcompat.InsetsBuilder29;
import viewcompat.InsetsBuilder30;
import viewcompat.InsetsBuilderBase;

import source.LoadingSource;

import collection.SmallArrayMap;

import binding.Binding;
import client.AdsConfig;
import dash.SegmentTimeline;
import font.FontEntry;
import inject.ValueProvider;
import manifest.UriRange;
import overlay.OverlayEventHandler;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import services.AdsServices;
import signals.SignalGenerator;
import signals.WebViewHandle;
import streaming.ManifestElementParser;
import streaming.StreamingManifest;
import text.StringUtils;
import app.clock.DefaultClock;
import app.common.Preconditions;

public class f_2 implements d2_2, MenuCallback, q_2, ThemeCallback, FileCleanupHost, ActivityResultCallback, Binding, LoadingSource,
	SegmentTimeline, ResponseParser, zz0, EventSink, VideoFragmentCallback {
	
	/**
	 * Role code set by the constructor; read only by logEvent (28 versus the rest) and toString
	 * (7).
	 */
	public int type;
	/**
	 * Role-specific target object; its runtime class must match the cast in whichever method is
	 * called.
	 */
	public Object arg;
	// Product list of the billing product-details query (type 13).
	public Object H;
	
	public f_2(int type, Object arg) {
		this.type = type;
		this.arg = arg;
	}
	
	/**
	 * Sets type 13 and never assigns arg, so arg stays null.
	 */
	public f_2(StringUtils a0StringUtils) {
		this.type = 13;
	}

	/**
	 * Forces big-endian order on the caller's buffer itself, so readUnsignedInt reads the most
	 * significant byte first. The buffer's position is shared with the caller.
	 */
	public f_2(ByteBuffer mark) {
		this.type = 10;
		this.arg = mark;
		mark.order(ByteOrder.BIG_ENDIAN);
	}

	public f_2(MeasurementModule tmpH) {
		this.type = 27;
		// Rejects null before storing, so a failure surfaces here rather than at first use.
		Preconditions.checkNotNull(tmpH);
		this.arg = tmpH;
	}
	
	public f_2(ContentInfo contentInfo) {
		this.type = 7;
		// getClass() acts as a null check: a null ContentInfo throws NullPointerException before
		// arg is assigned.
		contentInfo.getClass();
		arg = contentInfo;
	}
	
	public f_2(FormatEvaluatorContext formatEvaluatorContext) {
		this(16, formatEvaluatorContext);
	}

	// The held object depends on the type code.
	public f_2(int systemClock) {
		// Codes map as follows: 2 gives an ArrayDeque, 8 an insets builder chosen by SDK level, 11
		// an AudioAttributes.Builder, 19 an XmlPullParserFactory, 26 a HashMap, and any other code
		// a Bundle (the metadata store used by putBitmap and putLong2).
		this.type = systemClock;
		if (systemClock != 2) {
			if (systemClock != 8) {
				if (systemClock != 11) {
					if (systemClock != 19) {
						if (systemClock != 26) {
							this.arg = new Bundle();
							return;
						}
						this.arg = new HashMap();
						return;
					}
					try {
						this.arg = (XmlPullParserFactory) XmlPullParserFactory.newInstance();
						return;
					}
					catch (XmlPullParserException exception) {
						// Factory creation failure becomes unchecked, so this constructor throws
						// RuntimeException rather than a checked exception.
						throw new RuntimeException("Couldn't create XmlPullParserFactory instance", (Throwable) exception);
					}
				}
				this.arg = new AudioAttributes.Builder();
			} else {
				// Picks the newest builder the device supports: API 30 and above, then 29, then a
				// fallback for older levels.
				final int sdkInt = Build.VERSION.SDK_INT;
				if (sdkInt >= 30) {
					this.arg = new InsetsBuilder30();
				} else if (sdkInt >= 29) {
					this.arg = new InsetsBuilder29();
				} else {
					this.arg = new InsetsBuilderBase();
				}
			}
		} else {
			this.arg = new ArrayDeque();
		}
	}
	
	/**
	 * Stores a non-empty event token on the handler unless flag H9 is on, then acts on the event
	 * code. The token step runs even for codes the switch ignores.
	 */
	public final void handleOverlayEvent(final hu0 event) {
		final OverlayEventHandler handler = (OverlayEventHandler) this.arg;
		handler.getClass();
		final String token = event.b;
		if (!TextUtils.isEmpty((CharSequence) token) && !(Boolean) AdsConfig.instance.flags.get(wd.H9)) {
			handler.token = token;
		}
		final int code = event.a;
		// Code 8157 clears token, payload and active state and returns before any dispatch.
		if (code == 8157) {
			handler.token = null;
			handler.payload = null;
			handler.active = false;
			return;
		}
		switch (code) {
		default:
			return;
		case 8152:
			handler.dispatch("onLMDOverlayOpened", new HashMap());
			return;
		case 8153:
			handler.dispatch("onLMDOverlayClicked", new HashMap());
			return;
		case 8155:
			handler.dispatch("onLMDOverlayClose", new HashMap());
			return;
		case 8160:
		case 8161:
		case 8162:
			// The three failure codes share one event whose "error" value is the code as text,
			// e.g. 8161 gives {"error": "8161"}.
			final HashMap hashMap = new HashMap();
			hashMap.put((Object) "error", (Object) String.valueOf(code));
			handler.dispatch("onLMDOverlayFailedToOpen", hashMap);
		}
	}
	
	/**
	 * For type 28, arg is an EventFrontend and only an empty or null s reaches logEventInternal,
	 * which records s2 with bundle under origin "auto" at the current wall-clock time. For any
	 * other type, arg is a MeasurementService: an empty s logs an error, and a non-empty s posts a
	 * DeferredTask to the scheduler, so logging happens later on that scheduler.
	 */
	public final void logEvent(final String s, final String s2, final Bundle bundle) {
		switch (this.type) {
		case 28: {
			if (!TextUtils.isEmpty((CharSequence) s)) {
				((MeasurementRuntime) ((EventFrontend) this.arg).runtime).verifyState();
				throw null;
			}
			final EventFrontend frontend = (EventFrontend) this.arg;
			((DefaultClock) frontend.getClock()).getClass();
			frontend.logEventInternal("auto", s2, bundle, true, true, System.currentTimeMillis());
			return;
		}
		default: {
			if (TextUtils.isEmpty((CharSequence) s)) {
				final MeasurementRuntime runtime = ((MeasurementService) this.arg).runtime;
				// With no runtime the event is dropped silently.
				if (runtime != null) {
					final MeasurementLog logger = runtime.logger;
					// The logger must be initialized before its error channel is used.
					MeasurementRuntime.ensureInitialized(logger);
					logger.errorChannel.log(s2, "AppId not known when logging event");
				}
			} else {
				((MeasurementService) this.arg).getScheduler().post(new DeferredTask(this, s, s2, bundle, 14));
			}
			return;
		}
		}
	}
	
	@Override
	public final Object createFactory() {
		// Gets the Application from the provider on every call and wraps it in a new binding.
		final Application application = (Application) ((ApplicationProvider) this.arg).provide();
		return new ApplicationBinding(application);
	}
	
	@Override
	public final void onCloseMenu(final MenuBuilder menuModel, final boolean closeAll) {
		// A submenu closing also closes its root menu (false = not all), before the presenter's
		// callback is told.
		if (menuModel instanceof SubMenuModel) {
			menuModel.getRoot().close(false);
		}
		// Forwarding is skipped when the presenter has no callback K set.
		final MenuCallback callback = ((n_2) this.arg).K;
		if (callback != null) {
			callback.onCloseMenu(menuModel, closeAll);
		}
	}
	
	@Override
	public final boolean isLoading() {
		// True if any source is loading; an empty array gives false.
		for (final LoadingSource source : (LoadingSource[]) this.arg) {
			if (source.isLoading()) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public final Object get() {
		// Reads the package name from the provided Context; a null name throws
		// NullPointerException instead of being returned.
		final String packageName = ((Context) ((ValueProvider) this.arg).get()).getPackageName();
		if (packageName == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		}
		return packageName;
	}
	
	@Override
	public final void onActivityResult(final Object o) {
		final ProxyBillingActivity proxyBillingActivity = (ProxyBillingActivity) this.arg;
		final ActivityResult outcome = (ActivityResult) o;
		proxyBillingActivity.getClass();
		final Intent data = outcome.data;
		// The billing response code comes from the result Intent, independent of the activity
		// resultCode checked below.
		final int responseCode = p_2.b(data, "ProxyBillingActivity").b;
		final ResultReceiver receiver = proxyBillingActivity.b0;
		if (receiver != null) {
			Bundle extras;
			// A missing Intent sends null extras rather than skipping the receiver.
			if (data == null) {
				extras = null;
			} else {
				extras = data.getExtras();
			}
			receiver.send(responseCode, extras);
		}
		final int resultCode = outcome.resultCode;
		// -1 is Activity.RESULT_OK, so anything but OK with response 0 gets logged. The activity
		// finishes in every case.
		if (resultCode != -1 || responseCode != 0) {
			p_2.e("ProxyBillingActivity", "Alternative billing only dialog finished with resultCode " + resultCode + " and billing's responseCode: " + responseCode);
		}
		proxyBillingActivity.finish();
	}
	
	@Override
	public final void k(final Object o) {
		final WebViewHandle handle = (WebViewHandle) o;
		AdLog.info("Initialized webview successfully for SDKCore.");
		if ((Boolean) AdsConfig.instance.flags.get(wd.y8)) {
			final SignalGenerator generator = (SignalGenerator) this.arg;
			BitmapUtils.sendPing(generator.pingSender, generator.pingContext, "sgs", new Pair<>("sgi_rn", Integer.toString(generator.initAttempts.get())));
			((SignalGenerator) this.arg).webViewReady.set(true);
		}
	}
	
	@Override
	public final long getNextLoadPosition() {
		final LoadingSource[] array = (LoadingSource[]) this.arg;
		long min = Long.MAX_VALUE;
		for (final LoadingSource source : array) {
			final long nextLoadPosition = source.getNextLoadPosition();
			if (nextLoadPosition != Long.MIN_VALUE) {
				min = Math.min(min, nextLoadPosition);
			}
		}
		if (min == Long.MAX_VALUE) {
			return Long.MIN_VALUE;
		}
		return min;
	}
	
	@Override
	public final Object parseXml(final Uri uri, final SourceInputStream stream) throws IOException {
		try {
			// A fresh parser per call, so concurrent parses don't share parser state. The null
			// encoding lets the parser detect it from the stream.
			final XmlPullParser newPullParser = ((XmlPullParserFactory) this.arg).newPullParser();
			newPullParser.setInput(stream, (String) null);
			return (StreamingManifest) new ManifestElementParser(uri.toString()).parse(newPullParser);
		}
		catch (XmlPullParserException ex) {
			// XML errors become ParserException; IOException from the stream propagates unchanged.
			throw ParserException.b(null, ex);
		}
	}
	
	@Override
	public final int getStreamIndex(final Object o) {
		// Maps a font entry's weight into this interface's int slot.
		return ((FontEntry) o).weight;
	}
	
	@Override
	public final boolean isSyncFrame(final Object o) {
		// Maps the italic flag into the boolean slot.
		return ((FontEntry) o).italic;
	}
	
	@Override
	public final String toString() {
		switch (this.type) {
		default: {
			return super.toString();
		}
		case 7: {
			return "ContentInfoCompat{" + (ContentInfo) this.arg + "}";
		}
		}
	}
	
	@Override
	public final boolean onOpenSubMenu(final MenuBuilder menuModel) {
		final n_2 presenter = (n_2) this.arg;
		if (menuModel == presenter.I) {
			return false;
		}
		presenter.e0 = ((SubMenuModel) menuModel).item.getItemId();
		final MenuCallback callback = presenter.K;
		if (callback != null) {
			return callback.onOpenSubMenu(menuModel);
		}
		return false;
	}
	
	@Override
	public final void w(final Throwable t) {
		AdsServices.instance.crashReporter.report("SignalGeneratorImpl.initializeWebViewForSignalCollection", t);
		final SignalGenerator generator = (SignalGenerator) this.arg;
		BitmapUtils.sendPing(generator.pingSender, generator.pingContext, "sgf", new Pair<>("sgf_reason", t.getMessage()),
				new Pair<>("sgi_rn", Integer.toString(((SignalGenerator) this.arg).initAttempts.get())));
		AdLog.warn("Failed to initialize webview for loading SDKCore. ", t);
		if ((Boolean) AdsConfig.instance.flags.get(wd.y8) && !((SignalGenerator) this.arg).webViewReady.get()) {
			final int andIncrement = ((SignalGenerator) this.arg).initAttempts.getAndIncrement();
			if (andIncrement < (Integer) AdsConfig.instance.flags.get(wd.z8)) {
				((SignalGenerator) this.arg).initializeWebView();
			}
		}
	}
	
	@Override
	public final long getBufferedPosition() {
		final LoadingSource[] array = (LoadingSource[]) this.arg;
		long min = Long.MAX_VALUE;
		for (final LoadingSource source : array) {
			final long bufferedPosition = source.getBufferedPosition();
			if (bufferedPosition != Long.MIN_VALUE) {
				min = Math.min(min, bufferedPosition);
			}
		}
		if (min == Long.MAX_VALUE) {
			return Long.MIN_VALUE;
		}
		return min;
	}
	
	@Override
	public final boolean continueLoadingAll(final long n) {
		boolean madeProgress = false;
		boolean progressThisRound;
		do {
			final long nextLoadPosition = this.getNextLoadPosition();
			if (nextLoadPosition == Long.MIN_VALUE) {
				return madeProgress;
			}
			final LoadingSource[] array = (LoadingSource[]) this.arg;
			progressThisRound = false;
			for (final LoadingSource source : array) {
				final long sourceNextLoadPosition = source.getNextLoadPosition();
				final boolean behind = sourceNextLoadPosition != Long.MIN_VALUE && sourceNextLoadPosition <= n;
				if (sourceNextLoadPosition == nextLoadPosition || behind) {
					progressThisRound |= source.continueLoadingAll(n);
				}
			}
			madeProgress |= progressThisRound;
		} while (progressThisRound);
		return madeProgress;
	}
	
	@Override
	public final void reevaluateBufferAll(final long n) {
		// Forwards the same position to each source in array order.
		for (final LoadingSource source : (LoadingSource[]) this.arg) {
			source.reevaluateBufferAll(n);
		}
	}
	
	@Override
	public final long getPlayoutRatio(final long n, final long n2) {
		return 1L;
	}
	
	@Override
	public final int getSource2() {
		return ((ContentInfo) this.arg).getSource();
	}
	
	@Override
	public final ClipData getClip2() {
		return ((ContentInfo) this.arg).getClip();
	}
	
	@Override
	public final long getSpeedRatio(final long n) {
		return 1L;
	}
	
	/**
	 * Keys listed in METADATA_KEYS_TYPE must have type 2 to take a Bitmap; unlisted keys are
	 * accepted as-is.
	 */
	public final void putBitmap(final String s, final Bitmap bitmap) {
		final SmallArrayMap keyTypes = MediaMetadataCompat.METADATA_KEYS_TYPE;
		if (keyTypes.containsKey(s) && !((Integer) keyTypes.getOrDefault((Object) s, (Object) null)).equals(2)) {
			throw new IllegalArgumentException(StringUtils.concat("The ", s, " key cannot be used to put a Bitmap"));
		}
		((Bundle) this.arg).putParcelable(s, bitmap);
	}
	
	/**
	 * Listed keys must have type 0 to take a long; unlisted keys are accepted.
	 */
	public final void putLong2(final String s, final long n) {
		final SmallArrayMap keyTypes = MediaMetadataCompat.METADATA_KEYS_TYPE;
		if (keyTypes.containsKey(s) && !((Integer) keyTypes.getOrDefault((Object) s, (Object) null)).equals(0)) {
			throw new IllegalArgumentException(StringUtils.concat("The ", s, " key cannot be used to put a long"));
		}
		((Bundle) this.arg).putLong(s, n);
	}
	
	@Override
	public final long getStartOffset() {	
		return 0L;
	}
	
	@Override
	public final boolean isSeekable() {
		return true;
	}
	
	@Override
	public final int getFlags2() {
		return ((ContentInfo) this.arg).getFlags();
	}
	
	@Override
	public final ContentInfo getContentInfo() { 
		return (ContentInfo) this.arg;
	}
	
	@Override
	public final long getDurationOffset(final long n) {
		return 0L;
	}
	
	@Override
	public final long getSegmentOffset(final long n, final long n2) {
		return 0L;
	}
	
	@Override
	public final long getClampedValue(final long n, final long n2) { 
		return n2;
	}
	
	@Override
	public final long getLoadDelay(final long n, final long n2) { 
		return 0L;
	}
	
	@Override
	public final long getUnsetTimeUs(final long n, final long n2) { 
		// Returns Long.MIN_VALUE + 1 for every input.
		return -9223372036854775807L;
	}
	
	@Override
	public final UriRange getSampleHolder(final long n) {
		return (UriRange) this.arg;
	}
	
	public final long readUnsignedInt() {
		// Masking with 0xFFFFFFFFL stops sign extension, so the bytes FF FF FF FE read as
		// 4294967294, not -2. Advances the position by 4.
		return ((ByteBuffer) this.arg).getInt() & 0xFFFFFFFFL;
	}
	
	public final void skipBytes(final int n) {
		final Buffer buffer = (Buffer) this.arg;
		// Moves the shared position forward by n with no reading. Buffer.position throws
		// IllegalArgumentException if the result is negative or past the limit.
		buffer.position(buffer.position() + n);
	}
}
