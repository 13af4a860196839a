/*
 * Declares one hook that loads an image URL into an ImageView.
 */
package com.taobao.wopccore.service;

import android.widget.ImageView;

/**
 * 使用方切入点，图片下载能力复用
 */
public interface ImageLoader2 {
    void loadImage(ImageView imageView, String imageUrl);
}
