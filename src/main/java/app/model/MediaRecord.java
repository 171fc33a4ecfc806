package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A row of a playlist table (table_&lt;id&gt;): the row's own _id plus the media it points to. The
 * display_name column holds the artist of a song and is empty for a video.
 */
public class MediaRecord extends MediaItem2 {
    public long uid;

    public MediaRecord(long recordId, long mediaId, String title, String displayName, long duration, long dateAdded, long size) {
        super(mediaId, title, displayName, duration, dateAdded, size);
        this.uid = recordId;
    }

    protected MediaRecord(Parcel in) {
        super(in);
        this.uid = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(uid);
    }

    public static final Parcelable.Creator<MediaRecord> CREATOR = new Parcelable.Creator<MediaRecord>() {
        @Override
        public MediaRecord createFromParcel(Parcel in) {
            return new MediaRecord(in);
        }

        @Override
        public MediaRecord[] newArray(int size) {
            return new MediaRecord[size];
        }
    };
}
