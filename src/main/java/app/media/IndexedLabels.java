/*
 * Looks up, per position, a label text and whether that position is enabled.
 */
package app.media;

public interface IndexedLabels {

    String getLabel(int index);

    boolean isEnabled(int index);
}
