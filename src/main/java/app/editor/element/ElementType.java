/*
 * Kind of each element; the panel passes it to its listener on add and remove, so each count
 * change can be attributed to a kind.
 */
package app.editor.element;

/**
 * Kind of element placed on the photo: TEXT and EMOJI use the text layout, IMAGE the sticker layout.
 */
public enum ElementType {
    TEXT,
    EMOJI,
    IMAGE
}
