/*
 * Parcelable state holding the checked flag. writeToParcel writes the superclass field G, then
 * checked as 1 or 0; the Parcel constructor lets the superclass read its part first, so both
 * orders must match.
 */
package button;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.widget.r3_2;

public final class SavedState extends w0.b_2 {
    public static final Parcelable.Creator<SavedState> CREATOR = new r3_2(6);
    public boolean checked;

    @Override // w0.b_2, android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(G, flags);
        parcel.writeInt(this.checked ? 1 : 0);
    }

    public SavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        classLoader = classLoader == null ? SavedState.class.getClassLoader() : classLoader;
        this.checked = parcel.readInt() == 1;
    }

    public SavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
