package com.taobao.android.publisher.modules.camera.edit;

import com.taobao.android.publisher.modules.camera.view.MarvelStickerTextView;

import app.media.StickerBean;

/**
 * Callbacks from text sticker views. Every change or delete passes the StickerBean together with
 * the view it belongs to.
 */
public interface TextStickerListener {

    /**
     * 文字贴图被选中
     */
    void onTextStickerSelected(MarvelStickerTextView textView);

    /**
     * 已经修改文字样式
     */
    void onTextStyleChanged(StickerBean data, MarvelStickerTextView view);

    /**
     * 文字已经修改
     */
    void onTextContentChanged(StickerBean data, MarvelStickerTextView view);

    /**
     * 文字已经删除
     */
    void onTextDeleted(StickerBean data, MarvelStickerTextView view);
}
