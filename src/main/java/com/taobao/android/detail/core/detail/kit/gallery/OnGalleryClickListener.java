/*
 * Single-method callback that takes a View, so a lambda can implement it.
 */
package com.taobao.android.detail.core.detail.kit.gallery;

import android.view.View;

/**
 * 点击大图时的点击事件
 */
public interface OnGalleryClickListener {
    void onGalleryClick(View v);
}
