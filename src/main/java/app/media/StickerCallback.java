/*
 * Listener for events about individual StickerImageView stickers: touch, click, edit-mode change,
 * adding and removal. StickerManager2.setStickerCallback passes an implementation straight to its
 * StickerContainer.
 */
package app.media;

import android.graphics.PointF;

import com.taobao.android.publisher.modules.newedit.image.paster.view.render.StickerImageView;

public interface StickerCallback {
    void onStickerAdded(StickerImageView stickerImageView);

    void onStickerClicked(StickerImageView stickerImageView);

    void onStickerEditModeChanged(StickerImageView stickerImageView, boolean z);

    void onStickerRemoved(StickerImageView stickerImageView);

    void onStickerTouched(int i, StickerImageView stickerImageView, PointF pointF);
}
