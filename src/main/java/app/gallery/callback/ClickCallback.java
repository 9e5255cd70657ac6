/*
 * Callback interface with a single no-argument onClick method for click notifications.
 */
package app.gallery.callback;

public interface ClickCallback {
    void onClick();
}
