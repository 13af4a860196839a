package com.taobao.android.detail.core.detail.kit.gallery;

import android.view.View;

/**
 * Told when a gallery page's image is clicked.
 */
public interface ImageClickListener {
    void onImageClick(View view);
}
