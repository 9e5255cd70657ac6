package app.model;

/**
 * Mutable holder pairing a filter tile's drawable with its label and filter code.
 */
public class ItemInfo {

    public String label;

    public int filterCode;
    public int imageRes;

    public ItemInfo(int imageRes, String label, int filterCode) {
        this.imageRes = imageRes;
        this.label = label;
        this.filterCode = filterCode;
    }
}
