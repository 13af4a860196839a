package com.taobao.taopai.business.share.imgpicker;

import android.content.Context;
import android.widget.ImageView;

/**
 * Shows a picture of the picker (a grid cell, a folder's cover) in an image view; the screen that
 * opens the picker hands one in through {@link ImageConfig.Builder}.
 */
public interface ImageLoader {

    void displayImage(Context context, String path, ImageView imageView);
}
