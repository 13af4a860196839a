// Stand-in for the detail SDK's com.taobao.android.detail.datasdk.protocol.image.ImageLoadResult: the drawable an image load produced (null when it failed).
package com.taobao.android.detail.datasdk.protocol.image;

import android.graphics.drawable.Drawable;

public class ImageLoadResult {
    public Drawable drawable;

    public ImageLoadResult(Drawable drawable) {
        this.drawable = drawable;
    }
}
