/*
 * Serializable pair of a numeric id and a path string for one media entry.
 */
package app.model;

import java.io.Serializable;

public class MediaItem implements Serializable {

    public long id;
    public String path;

    public MediaItem(long id, String path) {
        this.id = id;
        this.path = path;
    }
}
