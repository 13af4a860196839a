/*
 * Holds one slideshow entry: its position, remote URL, and the drawable once it has loaded.
 */
package com.taobao.homeai.view.animateImageView.data;

import android.graphics.drawable.Drawable;
import android.support.annotation.Keep;

@Keep
public class DisplayImageData {
    public int mWidth;
    public int mIndex;
    public String mRemoteImageUrl;
    //the drawable to display
    public Drawable mDrawable;
}
