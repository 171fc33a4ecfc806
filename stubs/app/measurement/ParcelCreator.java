// Stand-in for the Google Analytics measurement Parcelable creator of ConditionalUserProperty. No
// such parcel is ever read here, so it creates nothing.
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelCreator implements Parcelable.Creator {
    public ParcelCreator(int kind) {
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return null;
    }

    @Override
    public Object[] newArray(int size) {
        return new Object[size];
    }
}
