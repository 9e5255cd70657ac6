/*
 * Receives a height in pixels whenever a measured height changes.
 */
package d.o.a.d.ui.photo.keyboard;

/**
 * Keyboard listener.
 */
public interface HeightListener {

  void onHeightChanged(int height);

}
