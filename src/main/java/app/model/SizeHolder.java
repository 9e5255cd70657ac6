package app.model;

/**
 * Mutable int holder; the no-argument constructor leaves size at 0.
 */
public class SizeHolder {

    public int size;

    public SizeHolder() {
    }

    public SizeHolder(int size) {
        this.size = size;
    }

}
