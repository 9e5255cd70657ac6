/*
 * Declares no methods, so it serves only as a type marker.
 */
package app.editor.host;

public interface Sized {

}
