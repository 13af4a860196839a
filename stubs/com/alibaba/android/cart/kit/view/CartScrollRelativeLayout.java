// Stand-in for the cart kit's sliding panel (com.alibaba.android.cart.kit.view.CartScrollRelativeLayout): a RelativeLayout that slides in from a distance below its place, or out to it, over the given milliseconds.
package com.alibaba.android.cart.kit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CartScrollRelativeLayout extends RelativeLayout {

    public CartScrollRelativeLayout(Context context) {
        super(context);
    }

    public CartScrollRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void smoothScrollIn(int distance, int duration) {
        setTranslationY(distance);
        animate().translationY(0).setDuration(duration).start();
    }

    public void smoothScrollOut(int distance, int duration) {
        animate().translationY(distance).setDuration(duration).start();
    }
}
