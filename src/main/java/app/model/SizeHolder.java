package app.model;

/**
 * Mutable int holder of a sticker's drawable id; the no-argument constructor leaves it at 0.
 */
public class SizeHolder {

    public int drawableId;

    public SizeHolder() {
    }

    public SizeHolder(int drawableId) {
        this.drawableId = drawableId;
    }

}
