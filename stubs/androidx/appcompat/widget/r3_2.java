// Stand-in for the saved-state creator the app's files name androidx.appcompat.widget.r3_2 (an
// R8-merged Parcelable.ClassLoaderCreator); kind 6 makes Material's checkable-button SavedState.
package androidx.appcompat.widget;

import android.os.Parcel;
import android.os.Parcelable;

import button.SavedState;

public final class r3_2 implements Parcelable.ClassLoaderCreator {
    public r3_2(int kind) {
    }

    @Override
    public Object createFromParcel(Parcel source, ClassLoader loader) {
        return new SavedState(source, loader);
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return new SavedState(source, null);
    }

    @Override
    public Object[] newArray(int size) {
        return new SavedState[size];
    }
}
