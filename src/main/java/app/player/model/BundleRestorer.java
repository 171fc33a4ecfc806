/*
 * Turns Bundles back into player model objects and supplies a few player hooks, with the kind
 * field choosing what the switching methods do. fromBundle maps kind 2 to rating-type dispatch and
 * kinds 3, 4, 6, 7 and 9 to star rating, thumb rating, timeline period, timeline window and track
 * group rebuilding; every other kind rebuilds audio settings. Nested Bundles are handed to the
 * CREATOR factories of the stored types. loadConstructor resolves extractor constructors by
 * reflection, and createExtractors hands out a single default stream extractor.
 */
package app.player.model;

import android.net.Uri;
import android.os.Bundle;

import app.core.BitmapUtils;
import app.player.SessionCallback;
import app.player.SessionHandle;
import app.player.ads.AdPlaybackState;
import app.player.decoder.DecoderInfo;
import app.player.extract.ConstructorSupplier;
import app.player.extract.DefaultExtractors;
import app.player.extract.Extractor;
import app.player.extract.ExtractorsFactory;
import app.player.format.DefaultStreamExtractor;
import app.player.metadata.FramePredicate;
import app.player.source.TrackSet;
import app.player.stats.PlaybackEventCollector;
import app.player.stats.PlaybackEventListener;
import app.player.util.EventFlags;
import app.player.util.FlagsEventHandler;
import app.player.util.ListenerAction;
import app.player.util.ResetCallback;
import app.task.AudioSettings;
import com.google.android.gms.internal.ads.pv0;
import com.google.android.gms.internal.measurement.s4_2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

public final class BundleRestorer implements BundleFactory, FlagsEventHandler, ResetCallback, SessionCallback, ConstructorSupplier, ExtractorsFactory, FramePredicate, ListenerAction {
    // Selects which of the conversions below this instance performs.
    public final int kind;

    public BundleRestorer(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 0:
                ((PlaybackEventListener) obj).getClass();
                break;
            default:
                ((PlaybackEventListener) obj).getClass();
                break;
        }
    }

    /**
     * Builds a new one-element array on each call, so a caller can keep or change it without
     * affecting later calls.
     */
    public Extractor[] createExtractors() {
        return new Extractor[]{new DefaultStreamExtractor()};
    }

    /**
     * Each case reads keys that the matching class declares as constants and substitutes a default
     * when a key is missing. Only the rating cases validate the stored type, and case 9 fails when
     * its nested track group Bundle is absent.
     */
    @Override
    public BundleStorable fromBundle(Bundle bundle) {
        switch (this.kind) {
            case 2:
                // The stored type selects the concrete class: 0 heart, 1 percentage, 2 star, 3
                // thumb. A missing key reads as -1 and, like any other unlisted value, reaches the
                // IllegalArgumentException; for example a type of 2 is handed to
                // StarRating.CREATOR.
                int ratingType = bundle.getInt(Rating.KEY_RATING_TYPE, -1);
                Rating rating;
                if (ratingType != 0) {
                    if (ratingType != 1) {
                        if (ratingType != 2) {
                            if (ratingType != 3) {
                                throw new IllegalArgumentException(pv0.k("Unknown RatingType: ", ratingType));
                            }
                            rating = (Rating) ThumbRating.CREATOR.fromBundle(bundle);
                        } else {
                            rating = (Rating) StarRating.CREATOR.fromBundle(bundle);
                        }
                    } else {
                        rating = (Rating) PercentageRating.CREATOR.fromBundle(bundle);
                    }
                } else {
                    rating = (Rating) HeartRating.CREATOR.fromBundle(bundle);
                }
                return rating;
            case 3:
                String maxStarsKey = StarRating.KEY_MAX_STARS;
                // Rejects a Bundle whose stored type is not the star type 2 before any star field
                // is read.
                BitmapUtils.checkState(bundle.getInt(Rating.KEY_RATING_TYPE, -1) == 2);
                // Without a stored maximum, five stars are assumed. A rating of -1, which is also
                // what a missing key reads as, selects the one-argument constructor, so a Bundle
                // with type 2, maximum 10 and no rating yields StarRating(10).
                int maxStars = bundle.getInt(StarRating.KEY_MAX_STARS, 5);
                float starRating = bundle.getFloat(StarRating.KEY_STAR_RATING, -1.0f);
                if (starRating == -1.0f) {
                    return new StarRating(maxStars);
                }
                return new StarRating(maxStars, starRating);
            case 4:
                String ratedKey = ThumbRating.KEY_RATED;
                // Requires thumb type 3. When KEY_RATED is false or absent, the no-argument
                // ThumbRating is built and KEY_IS_THUMBS_UP is never read; otherwise a missing up
                // flag counts as false.
                BitmapUtils.checkState(bundle.getInt(Rating.KEY_RATING_TYPE, -1) == 3);
                if (bundle.getBoolean(ThumbRating.KEY_RATED, false)) {
                    return new ThumbRating(bundle.getBoolean(ThumbRating.KEY_IS_THUMBS_UP, false));
                }
                return new ThumbRating();
            case 6:
                // Missing keys give window index 0, position 0, not placeholder, and for duration
                // the same large negative default the window case uses; a missing ad-state Bundle
                // becomes AdPlaybackState.NONE.
                int windowIndex = bundle.getInt(TimelinePeriod.KEY_WINDOW_INDEX, 0);
                long durationUs = bundle.getLong(TimelinePeriod.KEY_DURATION_US, -9223372036854775807L);
                long positionInWindowUs = bundle.getLong(TimelinePeriod.KEY_POSITION_IN_WINDOW_US, 0L);
                boolean placeholder = bundle.getBoolean(TimelinePeriod.KEY_PLACEHOLDER, false);
                Bundle adBundle = bundle.getBundle(TimelinePeriod.KEY_AD_PLAYBACK_STATE);
                AdPlaybackState adPlaybackState = adBundle != null ? (AdPlaybackState) AdPlaybackState.CREATOR.fromBundle(adBundle) : AdPlaybackState.NONE;
                TimelinePeriod period = new TimelinePeriod();
                // The first two set arguments are null, so only the numeric, flag and ad-state
                // fields come from the Bundle.
                period.set(null, null, windowIndex, durationUs, positionInWindowUs, adPlaybackState, placeholder);
                return period;
            case 7:
                // An absent media Bundle falls back to MediaEntry.EMPTY and an absent live Bundle
                // to null. Absent times and duration use the large negative default, while default
                // position and period indices start at 0.
                Bundle mediaBundle = bundle.getBundle(TimelineWindow.KEY_MEDIA_ITEM);
                MediaEntry mediaEntry = mediaBundle != null ? (MediaEntry) MediaEntry.CREATOR.fromBundle(mediaBundle) : MediaEntry.EMPTY;
                long presentationStartTimeMs = bundle.getLong(TimelineWindow.KEY_PRESENTATION_START_TIME_MS, -9223372036854775807L);
                long windowStartTimeMs = bundle.getLong(TimelineWindow.KEY_WINDOW_START_TIME_MS, -9223372036854775807L);
                long elapsedRealtimeEpochOffsetMs = bundle.getLong(TimelineWindow.KEY_ELAPSED_REALTIME_EPOCH_OFFSET_MS, -9223372036854775807L);
                boolean seekable = bundle.getBoolean(TimelineWindow.KEY_IS_SEEKABLE, false);
                boolean dynamic = bundle.getBoolean(TimelineWindow.KEY_IS_DYNAMIC, false);
                Bundle liveBundle = bundle.getBundle(TimelineWindow.KEY_LIVE_CONFIGURATION);
                LiveSettings liveSettings = liveBundle != null ? (LiveSettings) LiveSettings.CREATOR.fromBundle(liveBundle) : null;
                boolean windowPlaceholder = bundle.getBoolean(TimelineWindow.KEY_IS_PLACEHOLDER, false);
                long defaultPositionUs = bundle.getLong(TimelineWindow.KEY_DEFAULT_POSITION_US, 0L);
                long windowDurationUs = bundle.getLong(TimelineWindow.KEY_DURATION_US, -9223372036854775807L);
                int firstPeriodIndex = bundle.getInt(TimelineWindow.KEY_FIRST_PERIOD_INDEX, 0);
                int lastPeriodIndex = bundle.getInt(TimelineWindow.KEY_LAST_PERIOD_INDEX, 0);
                long positionInFirstPeriodUs = bundle.getLong(TimelineWindow.KEY_POSITION_IN_FIRST_PERIOD_US, 0L);
                TimelineWindow window = new TimelineWindow();
                // Every restored window receives SINGLE_WINDOW_UID rather than a stored uid, and
                // the third set argument is null.
                window.set(TimelineWindow.SINGLE_WINDOW_UID, mediaEntry, null, presentationStartTimeMs, windowStartTimeMs, elapsedRealtimeEpochOffsetMs, seekable, dynamic, liveSettings, defaultPositionUs, windowDurationUs, firstPeriodIndex, lastPeriodIndex, positionInFirstPeriodUs);
                // set has no placeholder parameter, so the flag is assigned on its own after set.
                window.isPlaceholder = windowPlaceholder;
                return window;
            case 9:
                String trackGroupKey = TrackGroupInfo.KEY_TRACK_GROUP;
                BundleFactory parser = TrackSet.CREATOR;
                Bundle trackBundle = bundle.getBundle(TrackGroupInfo.KEY_TRACK_GROUP);
                // getClass throws NullPointerException here when the track group Bundle is
                // missing, before the parser sees it.
                trackBundle.getClass();
                TrackSet trackSet = (TrackSet) parser.fromBundle(trackBundle);
                // The second arguments are fresh arrays sized to trackSet.length, for example
                // three entries for a three-track group.
                int[] trackSupport = (int[]) s4_2.j(bundle.getIntArray(TrackGroupInfo.KEY_TRACK_SUPPORT), new int[trackSet.length]);
                boolean[] trackSelected = (boolean[]) s4_2.j(bundle.getBooleanArray(TrackGroupInfo.KEY_TRACK_SELECTED), new boolean[trackSet.length]);
                boolean adaptiveSupported = bundle.getBoolean(TrackGroupInfo.KEY_ADAPTIVE_SUPPORTED, false);
                return new TrackGroupInfo(trackSet, adaptiveSupported, trackSupport, trackSelected);
            default:
                String contentTypeKey = AudioSettings.KEY_CONTENT_TYPE;
                // containsKey is checked because getInt alone yields 0 for a missing key, which
                // would lose the default of 1 for usage and capture policy. An empty Bundle
                // therefore yields AudioSettings(0, 0, 1, 1, 0).
                int contentType = bundle.containsKey(contentTypeKey) ? bundle.getInt(contentTypeKey) : 0;
                String flagsKey = AudioSettings.KEY_FLAGS;
                int flags = bundle.containsKey(flagsKey) ? bundle.getInt(flagsKey) : 0;
                String usageKey = AudioSettings.KEY_USAGE;
                int usage = bundle.containsKey(usageKey) ? bundle.getInt(usageKey) : 1;
                String capturePolicyKey = AudioSettings.KEY_CAPTURE_POLICY;
                int capturePolicy = bundle.containsKey(capturePolicyKey) ? bundle.getInt(capturePolicyKey) : 1;
                String spatializationKey = AudioSettings.KEY_SPATIALIZATION;
                int spatialization = bundle.containsKey(spatializationKey) ? bundle.getInt(spatializationKey) : 0;
                return new AudioSettings(contentType, flags, usage, capturePolicy, spatialization);
        }
    }

    /**
     * Kind 16 returns the int-taking FlacExtractor constructor only when FlacLibrary.isAvailable
     * reports true, and null otherwise; any other kind returns the no-argument MidiExtractor
     * constructor. Missing classes or methods surface as the declared checked exceptions, and
     * asSubclass throws ClassCastException if a loaded class is not an Extractor.
     */
    public Constructor loadConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        switch (this.kind) {
            case 16:
                int[] extractorOrder = DefaultExtractors.EXTRACTOR_ORDER;
                // invoke(null) calls the static isAvailable method; Boolean.TRUE.equals treats a
                // null or false result as unavailable.
                if (Boolean.TRUE.equals(Class.forName("com.google.android.exoplayer2.ext.flac.FlacLibrary").getMethod("isAvailable").invoke(null))) {
                    return Class.forName("com.google.android.exoplayer2.ext.flac.FlacExtractor").asSubclass(Extractor.class).getConstructor(Integer.TYPE);
                }
                return null;
            default:
                int[] defaultOrder = DefaultExtractors.EXTRACTOR_ORDER;
                return Class.forName("com.google.android.exoplayer2.decoder.midi.MidiExtractor").asSubclass(Extractor.class).getConstructor(new Class[0]);
        }
    }

    public BundleRestorer(PlaybackEventCollector collector, TrackFormat format, DecoderInfo decoderInfo, int kind) {
        this.kind = kind;
    }

    @Override
    public void onReset() {
    }

    // Accepts "COMM" and "MLLT" frame ids; major version 2 uses only their first three letters.
    @Override
    public boolean matchesHeader(int majorVersion, int id0, int id1, int id2, int id3) {
        // For example, ids 67, 79 and 77 match with any fourth id under major version 2, while
        // version 3 also needs 77 as the fourth.
        return (id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || majorVersion == 2)) || (id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || majorVersion == 2));
    }

    @Override
    public void configure(Object obj, EventFlags flags) {
        PlaybackEventListener listener = (PlaybackEventListener) obj;
    }

    /**
     * Releases the SessionHandle passed in; an argument of any other type throws
     * ClassCastException.
     */
    @Override
    public void release(Object obj) {
        ((SessionHandle) obj).release();
    }

    /**
     * Ignores the uri and the map and delegates to createExtractors.
     */
    @Override
    public Extractor[] createExtractorsFor(Uri uri, Map map) {
        return createExtractors();
    }
}
