/*
 * Plain mutable pair of an int key and its string value.
 */
package app.model;

public class NamedValue {

    public String value;
    public int key;

    public NamedValue(int key, String value) {
        this.key = key;
        this.value = value;
    }
}
