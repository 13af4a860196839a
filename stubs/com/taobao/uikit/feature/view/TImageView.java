// Stand-in for the UI kit's feature image view (com.taobao.uikit.feature.view.TImageView, outside code): an ImageView (its pluggable features are not here).
package com.taobao.uikit.feature.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TImageView extends ImageView {
    public TImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
