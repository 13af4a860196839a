package app.media;

/**
 * Told where a tap without drawing (the picture view in no drawing mode) landed, so the editor can
 * put a tag there.
 */
public interface LabelClickCallback {

    void onClick(int x, int y);
}
