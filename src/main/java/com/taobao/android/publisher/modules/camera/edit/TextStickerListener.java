package com.taobao.android.publisher.modules.camera.edit;

import com.taobao.android.publisher.modules.camera.view.MarvelStickerTextView;

import app.media.StickerBean;

/**
 * Callbacks from text sticker views: the delete button, a drag (with the move's delta in the
 * bean), a scale or rotation by the handle, and a tap.
 */
public interface TextStickerListener {

    /**
     * 文字贴图被删除
     */
    void onStickerDelete(MarvelStickerTextView textView);

    /**
     * 文字贴图被拖动
     */
    void onStickerMove(StickerBean data, MarvelStickerTextView view);

    /**
     * 文字贴图被缩放或旋转
     */
    void onStickerTransform(StickerBean data, MarvelStickerTextView view);

    /**
     * 文字贴图被点击
     */
    void onStickerClick(StickerBean data, MarvelStickerTextView view);
}
