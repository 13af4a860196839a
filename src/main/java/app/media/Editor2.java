/*
 * Groups the sub-editor contracts and adds nothing beyond Undoable's undo method.
 */
package app.media;

public interface Editor2 extends Undoable {
}
