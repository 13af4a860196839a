// Stand-in for Weex's horizontal scroller (com.taobao.weex.ui.view.WXHorizontalScrollView): a HorizontalScrollView that tells its listener each scroll.
package com.taobao.weex.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class WXHorizontalScrollView extends HorizontalScrollView {

    public interface ScrollViewListener {
        void onScrollChanged(WXHorizontalScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    private ScrollViewListener scrollViewListener;

    public WXHorizontalScrollView(Context context) {
        super(context);
    }

    public WXHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        this.scrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
