// Stand-in for the RoundedImageView that taopai carries as its own copy (com.taobao.taopai.business.image.preview.view.roundedimageview): the published library's RoundedImageView (com.makeramen), which rounds the image's corners.
package com.taobao.taopai.business.image.preview.view.roundedimageview;

import android.content.Context;
import android.util.AttributeSet;

public class RoundedImageView extends com.makeramen.roundedimageview.RoundedImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
