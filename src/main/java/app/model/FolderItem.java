package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A folder of the Folders tab: its name, full path, number of videos, whether it lies outside
 * the primary storage, whether it holds a video added in the last three days, and total size.
 */
public class FolderItem implements Parcelable, Serializable {
    public String name;
    public String path;
    public int count;
    public boolean isExternal;
    public boolean hasRecent;
    public long size;

    public FolderItem(String name, String path, int count, boolean isExternal, boolean hasRecent, long size) {
        this.name = name;
        this.path = path;
        this.count = count;
        this.isExternal = isExternal;
        this.hasRecent = hasRecent;
        this.size = size;
    }

    protected FolderItem(Parcel in) {
        this(in.readString(), in.readString(), in.readInt(), in.readInt() != 0, in.readInt() != 0, in.readLong());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
        dest.writeInt(count);
        dest.writeInt(isExternal ? 1 : 0);
        dest.writeInt(hasRecent ? 1 : 0);
        dest.writeLong(size);
    }

    public static final Parcelable.Creator<FolderItem> CREATOR = new Parcelable.Creator<FolderItem>() {
        @Override
        public FolderItem createFromParcel(Parcel in) {
            return new FolderItem(in);
        }

        @Override
        public FolderItem[] newArray(int size) {
            return new FolderItem[size];
        }
    };
}
