package app.model;

/**
 * Mutable holder pairing a list position with a label and count.
 */
public class ItemInfo {

    public String label;

    public int count;
    public int position;

    public ItemInfo(int position, String label, int count) {
        this.position = position;
        this.label = label;
        this.count = count;
    }
}
