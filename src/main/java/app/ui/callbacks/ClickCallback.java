/*
 * Empty callback interface; it declares no methods for implementers to provide.
 */
package app.ui.callbacks;

public interface ClickCallback {
}
