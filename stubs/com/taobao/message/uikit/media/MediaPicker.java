// Stand-in for com.taobao.message.uikit.media.MediaPicker, an interface that the first commit uses and holds in no file of its package, written from its callers: The chat's picture picker: it opens the picker (IMediaPickService, as the UI initializer registers it) and keeps the pictures it has already drawn, by their local path, so the chat can show them again without decoding.
package com.taobao.message.uikit.media;

import android.graphics.drawable.BitmapDrawable;

import com.taobao.message.uibiz.service.mediapick.IMediaPickService;

/**
 * The chat's picture picker: it opens the picker (IMediaPickService, as the UI initializer
 * registers it) and keeps the pictures it has already drawn, by their local path, so the chat can
 * show them again without decoding.
 */
public interface MediaPicker extends IMediaPickService {

    void putCacheFromMediaPick(String localImageUrl, BitmapDrawable cacheDrawable);

    BitmapDrawable checkCacheFromMediaPick(String key);

    void cleanCacheFromMediaPick();

    void removeCacheFromMediaPick(String key);
}
