/*
 * Runs one media-store query, filtered to the spec's mime types and non-empty files and sorted
 * newest first, then folds the rows into an in-memory album cursor. The "all" row comes first,
 * with the overall count and the newest item as its cover. Each bucket follows in the order it
 * first appears, so its cover is also its newest item. forAlbum builds the item query for one
 * album with the same filter. selection and selectionArgs must stay in step: one placeholder per
 * mime type, then the bucket id.
 */
package app.media.gallery.picker.selector.internal.loader;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

import com.belnofen.android.libs.matisse.MimeType;

import app.media.gallery.picker.selector.internal.entity.Album;
import app.media.gallery.picker.selector.internal.entity.Item;
import app.story.core.libs.gallery.internal.model.SelectionSpec;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * Queries the media store for the configured mime types and groups the rows into albums: first
 * "all" (every item, covered by the newest), then one row per bucket.
 */
public class AlbumLoader extends CursorLoader {
    public static final Uri QUERY_URI = MediaStore.Files.getContentUri("external");
    public static final String[] COLUMNS = {"_id", "bucket_id", "bucket_display_name", "uri", "count"};
    public static final String[] MEDIA_PROJECTION = {"_id", "mime_type", "_size", "duration"};
    public static final String ORDER_BY = "date_modified DESC";

    public AlbumLoader(Context context) {
        super(context, QUERY_URI, new String[]{"_id", "mime_type", "bucket_id", "bucket_display_name"},
                selection(), selectionArgs(null), ORDER_BY);
    }

    @Override
    public Cursor loadInBackground() {
        Cursor media = super.loadInBackground();
        LinkedHashMap<String, Object[]> buckets = new LinkedHashMap<>();
        String allCover = null;
        int total = 0;
        while (media != null && media.moveToNext()) {
            // Size and duration are not queried here; the zeros are passed only to get the item's
            // uri for use as the cover.
            String cover = new Item(media.getLong(media.getColumnIndex("_id")),
                    media.getString(media.getColumnIndex("mime_type")), 0, 0).uri.toString();
            String bucketId = media.getString(media.getColumnIndex("bucket_id"));
            Object[] row = buckets.get(bucketId);
            if (row == null) {
                // The row layout follows COLUMNS. The first sighting of a bucket sets its id (1,
                // 2, ... in the order met), its name and its cover. Rows A in bucket x, B in y and
                // C in x give x a count of 2 with cover A, y a count of 1 with cover B, and "all"
                // a count of 3 with cover A.
                row = new Object[]{buckets.size() + 1, bucketId, media.getString(media.getColumnIndex("bucket_display_name")), cover, 0L};
                buckets.put(bucketId, row);
            }
            row[4] = (Long) row[4] + 1;
            allCover = allCover == null ? cover : allCover;
            total++;
        }
        // Every value has been copied into the new rows, so the query cursor is closed before
        // returning.
        if (media != null) {
            media.close();
        }
        MatrixCursor albums = new MatrixCursor(COLUMNS);
        // The "all" row is added even when nothing matched, with a null cover and a count of 0.
        albums.addRow(new Object[]{0, Album.ALBUM_ID_ALL, null, allCover, total});
        for (Object[] row : buckets.values()) {
            albums.addRow(row);
        }
        return albums;
    }

    /**
     * The items of one album, newest first.
     */
    public static CursorLoader forAlbum(Context context, Album album) {
        String selection = selection() + (album.isAll() ? "" : " AND bucket_id=?");
        return new CursorLoader(context, QUERY_URI, MEDIA_PROJECTION, selection,
                selectionArgs(album.isAll() ? null : album.id), ORDER_BY);
    }

    private static Set<MimeType> mimeTypes() {
        Set<MimeType> set = SelectionSpec.getInstance().mimeTypeSet;
        return set != null ? set : MimeType.ofAll();
    }

    private static String selection() {
        // There is one placeholder per mime type: two types give "_size>0 AND mime_type IN (?,?)".
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < mimeTypes().size(); i++) {
            marks.append(i == 0 ? "?" : ",?");
        }
        return "_size>0 AND mime_type IN (" + marks + ")";
    }

    private static String[] selectionArgs(String bucketId) {
        ArrayList<String> args = new ArrayList<>();
        for (MimeType type : mimeTypes()) {
            args.add(type.mimeTypeName);
        }
        if (bucketId != null) {
            args.add(bucketId);
        }
        return args.toArray(new String[0]);
    }
}
