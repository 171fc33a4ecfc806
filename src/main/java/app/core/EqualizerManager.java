/*
 * Wraps the platform equalizer, virtualizer and bass boost effects attached to one audio session.
 * It restores their stored levels from AppPreferences and applies new ones. The constructor
 * creates only the effects the device reports; an effect that is missing or fails to create stays
 * null, and its setter then returns without doing anything. Setters enable an effect before
 * changing it. release frees all three and nulls them, after which the instance does nothing.
 */
package app.core;

import android.content.Context;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EqualizerManager {
    public BassBoost bassBoost;
    public final Context context;
    public Equalizer equalizer;
    public final int audioSessionId;
    public short maxBandLevel;
    public short minBandLevel;
    /**
     * Five bands is the fallback when no equalizer can be created. Min and max stay 0 if the
     * device reports no equalizer at all.
     */
    public short numberOfBands = 5;
    public Virtualizer virtualizer;

    public EqualizerManager(Context context, int sessionId) {
        this.context = context;
        this.audioSessionId = sessionId;
        for (AudioEffect.Descriptor descriptor : AudioEffect.queryEffects()) {
            if (descriptor.type.equals(AudioEffect.EFFECT_TYPE_EQUALIZER)) {
                try {
                    // Created with priority 10 on the given session. getBandLevelRange returns
                    // {min, max} in millibels, such as {-1500, 1500}.
                    Equalizer eq = new Equalizer(10, this.audioSessionId);
                    this.equalizer = eq;
                    this.numberOfBands = eq.getNumberOfBands();
                    this.minBandLevel = this.equalizer.getBandLevelRange()[0];
                    this.maxBandLevel = this.equalizer.getBandLevelRange()[1];
                } catch (Exception ex) {
                    this.equalizer = null;
                    this.numberOfBands = 5;
                    this.minBandLevel = -1500;
                    this.maxBandLevel = 1500;
                }
            } else if (descriptor.type.equals(AudioEffect.EFFECT_TYPE_VIRTUALIZER)) {
                try {
                    this.virtualizer = new Virtualizer(10, this.audioSessionId);
                } catch (Exception ex) {
                    this.virtualizer = null;
                }
            } else if (descriptor.type.equals(AudioEffect.EFFECT_TYPE_BASS_BOOST)) {
                try {
                    this.bassBoost = new BassBoost(10, this.audioSessionId);
                } catch (Exception ex) {
                    this.bassBoost = null;
                }
            }
        }
    }

    public final void restoreSettings() {
        Context context = this.context;
        // Stored strengths default to 0, and each int is cast to short before use.
        setBassBoostStrength((short) AppPreferences.getInstance(context).prefs.getInt("lever_bassboost", 0));
        setVirtualizerStrength((short) AppPreferences.getInstance(context).prefs.getInt("lever_virtualizer", 0));
        try {
            restoreBandLevels();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects {"band":[...]} and applies entry i to band i; entries beyond the device's bands are
     * skipped.
     */
    public final void restoreBandLevels() throws JSONException {
        if (this.equalizer == null) {
            return;
        }
        // The equalizer is enabled both before and after the bands are applied, so it ends enabled
        // even when no string is stored.
        if (!this.equalizer.getEnabled()) {
            this.equalizer.setEnabled(true);
        }
        String json = AppPreferences.getInstance(this.context).prefs.getString("jonson_band", null);
        if (json != null) {
            JSONObject object = new JSONObject(json);
            if (object.has("band")) {
                JSONArray bands = object.getJSONArray("band");
                // Stops at the shorter of the array and the band count: a stored [300,-200,0] on a
                // 2-band device sets only bands 0 and 1. A non-numeric entry throws JSONException.
                for (short s = 0; s < bands.length() && s < this.numberOfBands; s = (short) (s + 1)) {
                    this.equalizer.setBandLevel(s, (short) bands.getInt(s));
                }
            }
        }
        if (this.equalizer.getEnabled()) {
            return;
        }
        this.equalizer.setEnabled(true);
    }

    public final void release() {
        AudioEffect equalizerEffect = this.equalizer;
        if (equalizerEffect != null) {
            equalizerEffect.release();
        }
        AudioEffect bassBoostEffect = this.bassBoost;
        if (bassBoostEffect != null) {
            bassBoostEffect.release();
        }
        AudioEffect virtualizerEffect = this.virtualizer;
        if (virtualizerEffect != null) {
            virtualizerEffect.release();
        }
        // After nulling, later setter and restore calls see null and return.
        this.equalizer = null;
        this.bassBoost = null;
        this.virtualizer = null;
    }

    /**
     * There is no range check here. band should be below numberOfBands and level within
     * minBandLevel to maxBandLevel, or the platform call may fail.
     */
    public final void setBandLevel(short band, short level) {
        if (this.equalizer == null) {
            return;
        }
        if (!this.equalizer.getEnabled()) {
            this.equalizer.setEnabled(true);
        }
        this.equalizer.setBandLevel(band, level);
    }

    public final void setBassBoostStrength(short strength) {
        if (this.bassBoost == null) {
            return;
        }
        // Without strength support the effect is left untouched, and the requested value is
        // dropped.
        if (this.bassBoost.getStrengthSupported()) {
            if (!this.bassBoost.getEnabled()) {
                this.bassBoost.setEnabled(true);
            }
            BassBoost.Settings properties = this.bassBoost.getProperties();
            // Copies the current settings through the string round trip that BassBoost.Settings
            // supports and sets strength to the 1000 maximum; setStrength then overwrites it, so a
            // requested 500 ends as 500, not 1000.
            BassBoost.Settings settings = new BassBoost.Settings(properties.toString());
            settings.strength = (short) 1000;
            this.bassBoost.setProperties(settings);
            this.bassBoost.setStrength(strength);
            // Checked again after the update, so the effect always ends enabled.
            if (this.bassBoost.getEnabled()) {
                return;
            }
            this.bassBoost.setEnabled(true);
        }
    }

    public final void setVirtualizerStrength(short strength) {
        if (this.virtualizer == null) {
            return;
        }
        // Follows the same sequence as bass boost: enable, write settings with strength 1000, then
        // let the requested strength replace it; for example, 300 ends as 300.
        if (this.virtualizer.getStrengthSupported()) {
            if (!this.virtualizer.getEnabled()) {
                this.virtualizer.setEnabled(true);
            }
            Virtualizer.Settings properties = this.virtualizer.getProperties();
            Virtualizer.Settings settings = new Virtualizer.Settings(properties.toString());
            settings.strength = (short) 1000;
            this.virtualizer.setProperties(settings);
            this.virtualizer.setStrength(strength);
            if (this.virtualizer.getEnabled()) {
                return;
            }
            this.virtualizer.setEnabled(true);
        }
    }
}
