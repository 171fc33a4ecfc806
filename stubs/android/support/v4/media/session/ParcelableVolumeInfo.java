// Stand-in for the support library's android.support.v4.media.session.ParcelableVolumeInfo: a
// session's volume settings as a Parcelable.
package android.support.v4.media.session;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Unlike the support library class, this stub has no CREATOR to read itself back.
 */
public class ParcelableVolumeInfo implements Parcelable {
    final int volumeType;
    final int audioStream;
    final int controlType;
    final int maxVolume;
    final int currentVolume;

    public ParcelableVolumeInfo(Parcel source) {
        volumeType = source.readInt();
        controlType = source.readInt();
        maxVolume = source.readInt();
        currentVolume = source.readInt();
        audioStream = source.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(volumeType);
        dest.writeInt(controlType);
        dest.writeInt(maxVolume);
        dest.writeInt(currentVolume);
        dest.writeInt(audioStream);
    }
}
