/*
 * Static helpers with no state, so calls can come in any order. One shows a dialog that sends the
 * user to the app's settings or closes the activity. One formats playback seconds as mm:ss. One
 * draws a sticker bitmap in a single colour.
 */
package app.common.android.utils;

/**
 * Small static helpers shared by the picker, the movie screen and the photo editor.
 */
public final class MovieUtils {

    /**
     * Private, so the class is never instantiated.
     */
    private MovieUtils() {
    }

    /**
     * After a permanent denial of storage: settings opens the app's details page, cancel closes
     * the activity.
     */
    public static void showSettingsDialog(android.app.Activity activity) {
        new androidx.appcompat.app.AlertDialog.Builder(activity)
                .setTitle(com.belnofen.android.storymaker.R.string.permission_title)
                .setMessage(com.belnofen.android.storymaker.R.string.permission_message)
                .setPositiveButton(com.belnofen.android.storymaker.R.string.permission_settings,
                        new app.dialog.PermissionSettingsClickListener(activity))
                .setNegativeButton(android.R.string.cancel, new app.dialog.PermissionExitClickListener(activity))
                .show();
    }

    /**
     * Whole seconds as mm:ss, e.g. 65 -> "01:05".
     */
    public static String formatTime(int seconds) {
        // Locale.US keeps ASCII digits on any device locale. Minutes are not capped at 59, so 3725
        // seconds gives "62:05".
        return String.format(java.util.Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Shows source tinted with color (its shape kept, its colours replaced) in view; always starts
     * from the untinted source, so tints never stack. Does nothing without a selected sticker.
     */
    public static void tint(android.graphics.Bitmap source, android.widget.ImageView view, int color) {
        // A null source or view, as when no sticker is selected, leaves the view unchanged.
        if (source == null || view == null) {
            return;
        }
        android.graphics.Bitmap out = android.graphics.Bitmap.createBitmap(source.getWidth(), source.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Paint paint = new android.graphics.Paint();
        // SRC_IN keeps each source pixel's alpha and replaces its colour with color, so
        // transparent edges stay transparent and only the shape is filled.
        paint.setColorFilter(new android.graphics.PorterDuffColorFilter(color, android.graphics.PorterDuff.Mode.SRC_IN));
        // Drawing into a fresh bitmap leaves source untouched, so the next call tints from the
        // original again.
        new android.graphics.Canvas(out).drawBitmap(source, 0, 0, paint);
        view.setImageBitmap(out);
    }
}
