// Stand-in for Weex's bouncing scroller (com.taobao.weex.ui.view.refresh.wrapper.BounceScrollerView): a frame holding the inner WXScrollView.
package com.taobao.weex.ui.view.refresh.wrapper;

import android.content.Context;
import android.widget.FrameLayout;

import com.taobao.weex.ui.view.WXScrollView;

public class BounceScrollerView extends FrameLayout {
    private final WXScrollView inner;

    public BounceScrollerView(Context context) {
        super(context);
        inner = new WXScrollView(context);
        addView(inner);
    }

    public WXScrollView getInnerView() {
        return inner;
    }
}
