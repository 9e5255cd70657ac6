/*
 * Stand-in for the movie engine's photo loader (the renderer/encoder is not rebuilt): on a worker
 * thread it keeps the photos that decode, then reports them on the main thread.
 */
package app.movie.clip;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ClipLoader {

    public interface ProcessorCallback {
        void onProcessed(List<String> clips);

        void onError(String message);
    }

    public final Context context;
    public final List<String> paths;

    public ClipLoader(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    /** Photos come as file paths or content:// / file:// uri strings. */
    public static InputStream open(Context context, String path) throws IOException {
        return path.contains("://") ? context.getContentResolver().openInputStream(Uri.parse(path))
                : new FileInputStream(path);
    }

    public void start(final ProcessorCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> clips = new ArrayList<>();
                for (String path : paths) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    try (InputStream in = open(context, path)) {
                        BitmapFactory.decodeStream(in, null, options);
                    } catch (IOException | RuntimeException e) {
                        continue;
                    }
                    if (options.outWidth > 0) clips.add(path);
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (clips.isEmpty()) callback.onError("no photo could be read");
                        else callback.onProcessed(clips);
                    }
                });
            }
        }).start();
    }
}
