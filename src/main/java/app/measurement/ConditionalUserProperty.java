/*
 * Immutable parcelable record of a conditional user property with its trigger, timeout and expiry
 * data and further optional fields. One constructor takes caller input and normalizes it: appId
 * goes through a check, an empty origin becomes null, and triggerTimeout and extra get defaults.
 * The other constructor copies every value as given, in the same order writeToParcel uses for its
 * numbered tags. writeToParcel writes all fields between BitmapUtils header calls and leaves
 * firstFlag out when it is null.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.common.Preconditions;
import app.parcel.ParcelableBase;
import app.player.model.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public final class ConditionalUserProperty extends ParcelableBase
{
    public final String appId;
    /**
     * Holds null rather than an empty string when built by the first constructor; the second
     * constructor stores whatever it is given.
     */
    public final String origin;
    public final String name;
    public final String value;
    public final long creationTimestamp;
    public final long timestamp;
    public final long timeToLive;
    public final String triggerEventName;
    public final boolean active;
    public final boolean expired;
    public final String triggerEventNameOld;
    /**
     * The first constructor always sets this to 0; only the second accepts a value.
     */
    public final long triggerTimeout;
    public final long triggeredTimestamp;
    public final int priority;
    public final boolean timedOut;
    public final boolean triggered;
    public final String label;
    /**
     * Boxed so it can be unset: null leaves the flag out of the parcel entirely, which keeps it
     * distinct from false.
     */
    public final Boolean firstFlag;
    public final long expiryTimestamp;
    /**
     * Written by BitmapUtils.writeList under tag 23; the first constructor accepts any List, the
     * second only an ArrayList.
     */
    public final List events;
    /**
     * Always null from the first constructor, which has no parameter for it.
     */
    public final String extra;
    public final String extraOne;
    public final String extraTwo;
    public final String extraThree;
    public final boolean enabled;
    public final long extraTime;
    public final int extraIndex;
    public final String extraText;
    public final int extraCount;
    public final long extraLong;
    public final String extraLast;

    /**
     * Android looks up this static CREATOR field when it rebuilds the class from a parcel.
     */
    public static final Parcelable.Creator<ConditionalUserProperty> CREATOR = new ParcelCreator(5);

    /**
     * creationTimestamp is the fourth argument here but the tenth in the other constructor, and
     * many neighbouring parameters share a type, so a swapped argument still compiles.
     * triggerTimeout and extra get fixed values because they are not parameters.
     */
    public ConditionalUserProperty(String appId, String origin, String name, long creationTimestamp, String value, long timestamp, long timeToLive, String triggerEventName, boolean active, boolean expired, String triggerEventNameOld, long triggeredTimestamp, int priority, boolean timedOut, boolean triggered, String label, Boolean firstFlag, long expiryTimestamp, List events, String extraOne, String extraTwo, String extraThree, boolean enabled, long extraTime, int extraIndex, String extraText, int extraCount, long extraLong, String extraLast)
    {
        Preconditions.checkNotEmpty(appId);
        this.appId = appId;
        // TextUtils.isEmpty is true for both null and an empty string, so both are stored as null.
        this.origin = TextUtils.isEmpty(origin) ? null : origin;
        this.name = name;
        this.creationTimestamp = creationTimestamp;
        this.value = value;
        this.timestamp = timestamp;
        this.timeToLive = timeToLive;
        this.triggerEventName = triggerEventName;
        this.active = active;
        this.expired = expired;
        this.triggerEventNameOld = triggerEventNameOld;
        this.triggerTimeout = 0L;
        this.triggeredTimestamp = triggeredTimestamp;
        this.priority = priority;
        this.timedOut = timedOut;
        this.triggered = triggered;
        this.label = label;
        this.firstFlag = firstFlag;
        this.expiryTimestamp = expiryTimestamp;
        this.events = events;
        this.extra = null;
        this.extraOne = extraOne;
        this.extraTwo = extraTwo;
        this.extraThree = extraThree;
        this.enabled = enabled;
        this.extraTime = extraTime;
        this.extraIndex = extraIndex;
        this.extraText = extraText;
        this.extraCount = extraCount;
        this.extraLong = extraLong;
        this.extraLast = extraLast;
    }

    /**
     * Copies each argument with no check or normalization. From appId (tag 2) through timedOut
     * (tag 16), each parameter's tag in writeToParcel is its position plus one; for example,
     * creationTimestamp is tenth here and is written under tag 11.
     */
    public ConditionalUserProperty(String appId, String origin, String name, String value, long timestamp, long timeToLive, String triggerEventName, boolean active, boolean expired, long creationTimestamp, String triggerEventNameOld, long triggerTimeout, long triggeredTimestamp, int priority, boolean timedOut, boolean triggered, String label, Boolean firstFlag, long expiryTimestamp, ArrayList events, String extra, String extraOne, String extraTwo, String extraThree, boolean enabled, long extraTime, int extraIndex, String extraText, int extraCount, long extraLong, String extraLast)
    {
        this.appId = appId;
        this.origin = origin;
        this.name = name;
        this.creationTimestamp = creationTimestamp;
        this.value = value;
        this.timestamp = timestamp;
        this.timeToLive = timeToLive;
        this.triggerEventName = triggerEventName;
        this.active = active;
        this.expired = expired;
        this.triggerEventNameOld = triggerEventNameOld;
        this.triggerTimeout = triggerTimeout;
        this.triggeredTimestamp = triggeredTimestamp;
        this.priority = priority;
        this.timedOut = timedOut;
        this.triggered = triggered;
        this.label = label;
        this.firstFlag = firstFlag;
        this.expiryTimestamp = expiryTimestamp;
        this.events = events;
        this.extra = extra;
        this.extraOne = extraOne;
        this.extraTwo = extraTwo;
        this.extraThree = extraThree;
        this.enabled = enabled;
        this.extraTime = extraTime;
        this.extraIndex = extraIndex;
        this.extraText = extraText;
        this.extraCount = extraCount;
        this.extraLong = extraLong;
        this.extraLast = extraLast;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int size)
    {
        // The position returned here goes to endHeader after the last field, so every field write
        // must stay between these two calls.
        int sizePos = BitmapUtils.beginHeader(parcel, 20293);
        // Each helper call writes one field under a fixed numeric tag. Changing a tag number
        // changes the layout of the written parcel.
        BitmapUtils.writeString(parcel, 2, appId);
        BitmapUtils.writeString(parcel, 3, origin);
        BitmapUtils.writeString(parcel, 4, name);
        BitmapUtils.writeString(parcel, 5, value);
        BitmapUtils.writeLong(parcel, 6, timestamp);
        BitmapUtils.writeLong(parcel, 7, timeToLive);
        BitmapUtils.writeString(parcel, 8, triggerEventName);
        BitmapUtils.writeBoolean(parcel, 9, active);
        BitmapUtils.writeBoolean(parcel, 10, expired);
        BitmapUtils.writeLong(parcel, 11, creationTimestamp);
        BitmapUtils.writeString(parcel, 12, triggerEventNameOld);
        BitmapUtils.writeLong(parcel, 13, triggerTimeout);
        BitmapUtils.writeLong(parcel, 14, triggeredTimestamp);
        BitmapUtils.writeInt(parcel, 15, priority);
        BitmapUtils.writeBoolean(parcel, 16, timedOut);
        // No helper call uses tag 17; triggered follows timedOut directly.
        BitmapUtils.writeBoolean(parcel, 18, triggered);
        BitmapUtils.writeString(parcel, 19, label);
        Boolean firstFlag = this.firstFlag;
        // A null flag writes nothing, not even a tag.
        if(firstFlag != null)
        {
            // This is the only field written with raw writeInt calls instead of a BitmapUtils
            // helper.
            parcel.writeInt(262165);
            int val = firstFlag.booleanValue() ? 1 : 0;
            parcel.writeInt(val);
        }
        BitmapUtils.writeLong(parcel, 22, expiryTimestamp);
        BitmapUtils.writeList(parcel, 23, events);
        BitmapUtils.writeString(parcel, 24, extra);
        BitmapUtils.writeString(parcel, 25, extraOne);
        BitmapUtils.writeString(parcel, 26, extraTwo);
        BitmapUtils.writeString(parcel, 27, extraThree);
        BitmapUtils.writeBoolean(parcel, 28, enabled);
        BitmapUtils.writeLong(parcel, 29, extraTime);
        BitmapUtils.writeInt(parcel, 30, extraIndex);
        BitmapUtils.writeString(parcel, 31, extraText);
        BitmapUtils.writeInt(parcel, 32, extraCount);
        // No helper call uses tag 33; it is skipped between extraCount and extraLong.
        BitmapUtils.writeLong(parcel, 34, extraLong);
        BitmapUtils.writeString(parcel, 35, extraLast);
        BitmapUtils.endHeader(parcel, sizePos);
    }
}
