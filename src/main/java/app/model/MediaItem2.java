package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * A video or song row of the MediaStore, as the lists, search, the play queue and deletion use
 * it. Songs carry their artist; for videos the artist is empty.
 */
public class MediaItem2 implements Parcelable, Serializable {
    public long id;
    public String title;
    public String artist;
    public long duration;
    public long dateAdded;
    public long size;

    /** A video: id, display name, duration (ms), date added (s), size (bytes). */
    public MediaItem2(long id, String title, long duration, long dateAdded, long size) {
        this(id, title, "", duration, dateAdded, size);
    }

    /** A song without size: id, title, artist, duration, date added. */
    public MediaItem2(long id, String title, String artist, long duration, long dateAdded) {
        this(id, title, artist, duration, dateAdded, 0L);
    }

    /** A song: id, title, artist, duration, date added, size. */
    public MediaItem2(long id, String title, String artist, long duration, long dateAdded, long size) {
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.duration = duration;
        this.dateAdded = dateAdded;
        this.size = size;
    }

    protected MediaItem2(Parcel in) {
        this(in.readLong(), in.readString(), in.readString(), in.readLong(), in.readLong(), in.readLong());
    }

    public final boolean isVideo() {
        return TextUtils.isEmpty(artist);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(artist);
        dest.writeLong(duration);
        dest.writeLong(dateAdded);
        dest.writeLong(size);
    }

    public static final Parcelable.Creator<MediaItem2> CREATOR = new Parcelable.Creator<MediaItem2>() {
        @Override
        public MediaItem2 createFromParcel(Parcel in) {
            return new MediaItem2(in);
        }

        @Override
        public MediaItem2[] newArray(int size) {
            return new MediaItem2[size];
        }
    };
}
