package app.premium.billing;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One feature row of the premium screen: an icon and a text, both resource ids. Travels in the
 * "item_text" extra of PremiumActivity.
 */
public final class PremiumItem implements Parcelable {
    public final int iconRes;
    public final int textRes;

    public PremiumItem(int iconRes, int textRes) {
        this.iconRes = iconRes;
        this.textRes = textRes;
    }

    public static final Creator<PremiumItem> CREATOR = new Creator<PremiumItem>() {
        @Override
        public PremiumItem createFromParcel(Parcel in) {
            return new PremiumItem(in.readInt(), in.readInt());
        }

        @Override
        public PremiumItem[] newArray(int size) {
            return new PremiumItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(iconRes);
        dest.writeInt(textRes);
    }
}
