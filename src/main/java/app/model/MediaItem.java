package app.model;

import java.io.Serializable;

/**
 * Serializable, so instances can be put into an Intent extra or Bundle.
 */
public class MediaItem implements Serializable {

    public long timestamp;
    public String path;

    public MediaItem(long timestamp, String path) {
        this.timestamp = timestamp;
        this.path = path;
    }
}
