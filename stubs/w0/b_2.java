// Stand-in for AndroidX AbsSavedState (the app's files name it w0.b_2): a view's saved state that
// wraps its superclass's state (field G).
package w0;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class b_2 implements Parcelable {
    public final Parcelable G;

    public b_2(Parcelable superState) {
        G = superState;
    }

    public b_2(Parcel source, ClassLoader loader) {
        Parcelable superState = source.readParcelable(loader);
        G = superState;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(G, flags);
    }
}
