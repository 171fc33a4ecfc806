/*
 * A single Parcelable.Creator class serving five session types, with the type field choosing both
 * the class built from a parcel and the array type created. Types 0 to 3 are listed explicitly,
 * and any other value falls back to PlaybackStateCompat.
 */
package android.support.v4.media.session;

import android.os.Parcel;
import android.os.Parcelable;

public final class SessionParcelCreator implements Parcelable.Creator {
    /**
     * Fixed at construction, so each instance always creates the same class.
     */
    public final int type;

    public SessionParcelCreator(int type) {
        super();
        this.type = type;
    }

    /**
     * For example, type 1 reads a QueueItem, and type 7 reaches the default branch and reads a
     * PlaybackStateCompat.
     */
    public final Object createFromParcel(Parcel source) {
        switch(this.type) {
            case 0: {
                return new MediaSessionCompat.ResultReceiverWrapper(source);
            }
            case 1: {
                return new MediaSessionCompat.QueueItem(source);
            }
            case 2: {
                // The token wraps a nested parcelable read with a null class loader, and its
                // second constructor argument is null.
                return new MediaSessionCompat.Token(source.readParcelable(null), null);
            }
            case 3: {
                return new ParcelableVolumeInfo(source);
            }
            default: {
                return new PlaybackStateCompat(source);
            }
        }
    }

    /**
     * Uses the same type mapping as createFromParcel, so type 3 with size 4 gives a
     * ParcelableVolumeInfo array of length 4.
     */
    public final Object[] newArray(int size) {
        switch(this.type) {
            case 0: {
                return new MediaSessionCompat.ResultReceiverWrapper[size];
            }
            case 1: {
                return new MediaSessionCompat.QueueItem[size];
            }
            case 2: {
                return new MediaSessionCompat.Token[size];
            }
            case 3: {
                return new ParcelableVolumeInfo[size];
            }
            default: {
                return new PlaybackStateCompat[size];
            }
        }
    }
}
