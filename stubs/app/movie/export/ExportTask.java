/*
 * Stand-in for the movie engine's encoder (the real encoder is not rebuilt): on a worker thread it
 * steps through the movie frame by frame, reporting progress, and writes at the given path a plain
 * description of the movie computed from the photos (their CRC-32) and the chosen ratio, filter,
 * music and duration. The file is not an encoded video.
 */
package app.movie.export;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.zip.CRC32;

import app.movie.MovieSource;
import app.movie.clip.ClipLoader;

public class ExportTask {

    public interface ExportCallback {
        void onProgress(int current, int total);

        void onFinish(boolean success);
    }

    public static final int FPS = 25;

    public final Context context;
    public final MovieSource source;
    public final int ratio, filter;
    public final Object music;
    public final File outputFile;
    public volatile boolean cancelled;

    public ExportTask(Context context, MovieSource source, int ratio, int filter, Object music, File outputFile) {
        this.context = context;
        this.source = source;
        this.ratio = ratio;
        this.filter = filter;
        this.music = music;
        this.outputFile = outputFile;
    }

    public void cancel() {
        cancelled = true;
    }

    public void start(final ExportCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok;
                try {
                    write(callback);
                    ok = true;
                } catch (IOException | InterruptedException e) {
                    ok = false;
                }
                if (!cancelled) callback.onFinish(ok);
            }
        }).start();
    }

    private void write(ExportCallback callback) throws IOException, InterruptedException {
        outputFile.getParentFile().mkdirs();
        String musicName = music instanceof Integer
                ? context.getResources().getResourceEntryName((Integer) music) : String.valueOf(music);
        try (PrintWriter out = new PrintWriter(outputFile, "UTF-8")) {
            out.println("ratio " + ratio);
            out.println("filter " + filter);
            out.println("music " + musicName);
            out.println("duration " + source.duration);
            for (String clip : source.clips) out.println("photo " + crc(clip) + " " + clip);
            int total = source.duration * FPS / 1000;
            for (int i = 0; i < total && !cancelled; i++) {
                out.println("frame " + i + " " + source.indexAt(i * 1000 / FPS));
                callback.onProgress(i + 1, total);
                Thread.sleep(4);
            }
        }
    }

    private long crc(String clip) throws IOException {
        CRC32 crc = new CRC32();
        byte[] buffer = new byte[8192];
        try (InputStream in = ClipLoader.open(context, clip)) {
            for (int n; (n = in.read(buffer)) > 0; ) crc.update(buffer, 0, n);
        }
        return crc.getValue();
    }
}
