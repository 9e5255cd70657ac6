/*
 * Static helpers for gallery media: one resolves a Uri to a file-system path, and the other turns
 * a byte count into megabytes rounded to one decimal.
 */
package app.gallery.model;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public final class MediaUtils {
    public final static String TAG = "b";

    /**
     * Returns null for a null Uri, and for a content Uri with no cursor or no rows. A content Uri
     * reads the DATA column of the first row. The cursor is closed in the finally block even when
     * the query or the read throws. Other schemes return the Uri's path.
     */
    public static String getPathFromUri(ContentResolver res, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                cursor = res.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return null;
        }
        return uri.getPath();
    }

    /**
     * Divides the byte count by 1024 twice and rounds to one decimal with a US-locale pattern. For
     * example, 1,572,864 bytes gives 1.5 and 1,000,000 bytes gives 1.0.
     */
    public static float getSizeInMB(long imageSize) {
         final DecimalFormat decim = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
         decim.applyPattern("0.0");
         Log.e(TAG, "getSizeInMB: " + decim.format((float) ((imageSize / 1024.0f / 1024.0f))));
         return Float.valueOf(decim.format((float) ((imageSize / 1024.0f / 1024.0f))).replaceAll(",", "."));
    }
}
