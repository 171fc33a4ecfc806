package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A playlist: a row of table_playlist, or one of the built-in entries (id 1 Recently added,
 * 2 Favorites; in the add-to dialog -1 play next and -2 the queue). {@code id} is the playlist's
 * table id (table_&lt;id&gt;); {@code rowId} is the row's _id in table_playlist.
 */
public class MediaItem implements Parcelable, Serializable {
    public long rowId;
    public long id;
    public String name;
    /** Counted by the thumbnail task; -1 until counted, and again when the list changes. */
    public long videoCount = -1L;
    public int songCount = -1;

    public MediaItem(long rowId, long id, String name) {
        this.rowId = rowId;
        this.id = id;
        this.name = name;
    }

    protected MediaItem(Parcel in) {
        this(in.readLong(), in.readLong(), in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(rowId);
        dest.writeLong(id);
        dest.writeString(name);
    }

    public static final Parcelable.Creator<MediaItem> CREATOR = new Parcelable.Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            return new MediaItem(in);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };
}
