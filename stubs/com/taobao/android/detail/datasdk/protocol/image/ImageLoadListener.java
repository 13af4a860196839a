// Stand-in for the detail SDK's com.taobao.android.detail.datasdk.protocol.image.ImageLoadListener: told whether an image load succeeded.
package com.taobao.android.detail.datasdk.protocol.image;

public interface ImageLoadListener {
    void onSuccess(ImageLoadResult result);

    void onFailure(ImageLoadResult result);
}
