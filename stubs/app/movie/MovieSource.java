/*
 * Stand-in for the movie engine's photo source (the renderer/encoder is not rebuilt): the photo
 * list and its timing.
 */
package app.movie;

import java.util.List;

public class MovieSource {
    public final List<String> clips;
    public int photoDuration;
    /** Total length in ms: photos x photoDuration. */
    public int duration;

    public MovieSource(List<String> clips, int photoDuration) {
        this.clips = clips;
        setPhotoDuration(photoDuration);
    }

    public void setPhotoDuration(int ms) {
        photoDuration = ms;
        duration = clips.size() * ms;
    }

    /** Index of the photo shown at the given time. */
    public int indexAt(int positionMs) {
        return Math.min(positionMs / photoDuration, clips.size() - 1);
    }
}
