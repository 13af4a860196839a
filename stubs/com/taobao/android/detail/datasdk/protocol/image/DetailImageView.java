// Stand-in for the detail SDK's image view com.taobao.android.detail.datasdk.protocol.image.DetailImageView: an image view (on the image library's AliImageView, as the SKU panel's views read it under either name) that DetailImageLoader fills.
package com.taobao.android.detail.datasdk.protocol.image;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.android.imagecompat.AliImageView;

public class DetailImageView extends AliImageView {
    public DetailImageView(Context context) {
        super(context);
    }

    public DetailImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
