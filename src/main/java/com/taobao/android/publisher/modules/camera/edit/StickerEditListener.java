/*
 * Callbacks a sticker view raises when it is selected and on each touch, passing an action code
 * and the touch point along with the view.
 */
package com.taobao.android.publisher.modules.camera.edit;

import android.graphics.PointF;

import com.taobao.android.publisher.modules.camera.view.MarvelStickerImageView;

public interface StickerEditListener {

    /**
     * 贴图被选中
     */
    void onStickerSelected(MarvelStickerImageView stickerView);

    /**
     * 贴图被触摸
     *
     * @param point       event触摸手指触摸点坐标
     */
    void onStickerTouched(int action, MarvelStickerImageView stickerView, PointF point);
}
