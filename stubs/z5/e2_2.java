// Stand-in for a Mobile Ads SDK parcelable payload (R8 name z5.e2_2); it carries no data here.
package z5;

import android.os.Parcel;
import android.os.Parcelable;

public class e2_2 implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
