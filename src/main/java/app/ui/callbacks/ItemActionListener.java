/*
 * Receives the tapped view and the item's position for select and remove events.
 */
package app.ui.callbacks;

import android.view.View;

public interface ItemActionListener {
    void onItemSelect(View view, int index);
    void onItemRemove(View view, int index);
}
