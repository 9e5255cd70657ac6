package app.gallery.model;

import c.r.b.n;

import app.gallery.ui.EditableAdapter;

/**
 * Holds the adapter passed at construction; the field is public and can be reassigned.
 */
public class PhotoItemHolder extends n.d_2 {
    public EditableAdapter editAdapter;

    public PhotoItemHolder(EditableAdapter editAdapter) {
        this.editAdapter = editAdapter;
    }
}
