/*
 * Holds one album row as a Parcelable value. fromCursor reads it from the cursor that AlbumLoader
 * builds, and getDisplayName swaps in a string resource for the "all" row, whose stored name is
 * null. ALBUM_ID_ALL as the id marks that row, and isAll tests it by string equality. Parceling
 * writes and reads the four fields in the same order, so the two lists must change together.
 */
package app.media.gallery.picker.selector.internal.entity;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.belnofen.android.storymaker.R;

/**
 * One row of the album cursor that AlbumLoader builds: a media bucket, or the "all" album.
 */
public class Album implements Parcelable {
    public static final String ALBUM_ID_ALL = "-1";

    public final String id;
    public final Uri coverUri;
    public final String displayName;
    public long count;

    public Album(String id, Uri coverUri, String displayName, long count) {
        this.id = id;
        this.coverUri = coverUri;
        this.displayName = displayName;
        this.count = count;
    }

    /**
     * Reads the row the cursor stands on.
     */
    public static Album fromCursor(Cursor cursor) {
        String cover = cursor.getString(cursor.getColumnIndex("uri"));
        return new Album(cursor.getString(cursor.getColumnIndex("bucket_id")), cover == null ? null : Uri.parse(cover),
                cursor.getString(cursor.getColumnIndex("bucket_display_name")), cursor.getLong(cursor.getColumnIndex("count")));
    }

    public boolean isAll() {
        return ALBUM_ID_ALL.equals(id);
    }

    /**
     * Called before an album is shown. The grid has no capture cell, so the count stays as loaded
     * and an empty "all" album still shows the empty view.
     */
    public void prepare() {
    }

    public String getDisplayName(Context context) {
        return isAll() ? context.getString(R.string.album_name_all) : displayName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the order createFromParcel reads: id, cover, name, count.
        dest.writeString(id);
        dest.writeParcelable(coverUri, 0);
        dest.writeString(displayName);
        dest.writeLong(count);
    }

    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel in) {
            return new Album(in.readString(), in.readParcelable(Uri.class.getClassLoader()), in.readString(), in.readLong());
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };
}
