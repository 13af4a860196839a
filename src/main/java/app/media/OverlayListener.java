/*
 * Callback contract for an overlay's readiness, added sticker items, resizing and dismissal.
 */
package app.media;

public interface OverlayListener {
    void onOverlayDismissed();

    void onOverlayItemAdded(StickerInfo stickerInfo);

    void onOverlayReady();

    void onOverlaySizeChanged(int width, int height);
}
