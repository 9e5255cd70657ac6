/*
 * Stand-in for the movie engine's player (the real renderer/encoder is not rebuilt): it plays the
 * photo list on a timer through the app's own ImageView (BaseRenderer), keeps the filter code and
 * plays the chosen music with the platform MediaPlayer.
 */
package app.movie;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.movie.engine.render.BaseRenderer;

public class MovieEngine {

    public interface PlayerListener {
        void onPrepared(MovieEngine player, int rotation, int durationMs);

        void onPreparing(MovieEngine player, float progress);

        void onError(MovieEngine player);
    }

    public static final int TICK_MS = 100;

    public PlayerListener listener;
    public Handler handler = new Handler(Looper.getMainLooper());
    public BaseRenderer renderer;
    public final Context context;
    public MovieSource source;
    public int position, filter = 1;
    /** A raw resource id (Integer), a Uri or null. */
    public Object music;
    public MediaPlayer musicPlayer;
    public boolean playing;
    /** Uptime at which position 0 was (or would have been) shown. */
    public long startedAt;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing || source == null) return;
            position = (int) (SystemClock.uptimeMillis() - startedAt);
            if (position >= source.duration) seekTo(0);
            else render();
            if (handler != null) handler.postDelayed(this, TICK_MS);
        }
    };

    public MovieEngine(Context context, BaseRenderer renderer) {
        this.context = context;
        this.renderer = renderer;
    }

    public void setDataSource(MovieSource source) {
        this.source = source;
    }

    /** Rewinds, then reports to the listener on the main thread. */
    public void prepare() {
        pause();
        seekTo(0);
        if (handler == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (source == null || source.clips.isEmpty()) {
                    listener.onError(MovieEngine.this);
                } else {
                    listener.onPreparing(MovieEngine.this, 1f);
                    listener.onPrepared(MovieEngine.this, 0, source.duration);
                }
            }
        });
    }

    public void play() {
        if (playing || source == null) return;
        playing = true;
        startedAt = SystemClock.uptimeMillis() - position;
        if (musicPlayer != null) musicPlayer.start();
        render();
        if (handler != null) handler.postDelayed(tick, TICK_MS);
    }

    public void pause() {
        playing = false;
        if (handler != null) handler.removeCallbacks(tick);
        if (musicPlayer != null && musicPlayer.isPlaying()) musicPlayer.pause();
    }

    public boolean isPlaying() {
        return playing;
    }

    public void seekTo(int ms) {
        position = ms;
        startedAt = SystemClock.uptimeMillis() - ms;
        if (musicPlayer != null) musicPlayer.seekTo(ms % Math.max(1, musicPlayer.getDuration()));
        render();
    }

    /** Halts the timer and drops the music; safe to call more than once. */
    public void stop() {
        pause();
        setMusic(null);
    }

    public void setFilter(int code) {
        filter = code;
        if (renderer != null) renderer.setFilter(code);
    }

    public void setMusic(Object music) {
        this.music = music;
        if (musicPlayer != null) musicPlayer.release();
        musicPlayer = music instanceof Integer ? MediaPlayer.create(context, (Integer) music)
                : music instanceof Uri ? MediaPlayer.create(context, (Uri) music) : null;
        if (musicPlayer != null) musicPlayer.setLooping(true);
    }

    private void render() {
        if (renderer != null && source != null && !source.clips.isEmpty()) {
            renderer.render(source.clips.get(source.indexAt(position)), position);
        }
    }
}
