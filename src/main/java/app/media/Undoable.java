/*
 * A single undo operation returning a boolean, which BaseVideoEditor passes straight back from its
 * own undo.
 */
package app.media;

public interface Undoable {
    boolean undo();
}
