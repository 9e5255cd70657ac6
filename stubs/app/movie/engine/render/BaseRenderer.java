/*
 * Stand-in for the movie engine's renderer (the real OpenGL renderer is not rebuilt): it draws the
 * current photo into the app's ImageView with Glide and shows the filter as a colour matrix.
 */
package app.movie.engine.render;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class BaseRenderer {

    public interface Callback {
        void onRendered(int positionMs);
    }

    public Callback callback;
    public final ImageView target;
    public String current;

    public BaseRenderer(ImageView target) {
        this.target = target;
    }

    public void render(String clip, int positionMs) {
        if (!clip.equals(current)) {
            current = clip;
            Glide.with(target).load(clip).into(target);
        }
        if (callback != null) callback.onRendered(positionMs);
    }

    /** 1 is the plain picture, 3 black and white; the other codes shift the colours by their code. */
    public void setFilter(int code) {
        ColorMatrix matrix = new ColorMatrix();
        if (code == 3) {
            matrix.setSaturation(0);
        } else {
            matrix.setScale(1f, 1f - code / 40f, 1f - code / 20f, 1f);
        }
        target.setColorFilter(code == 1 ? null : new ColorMatrixColorFilter(matrix));
    }
}
