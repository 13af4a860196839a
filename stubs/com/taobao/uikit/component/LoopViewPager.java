// Stand-in for the UI kit's looping pager (com.taobao.uikit.component.LoopViewPager): a ViewPager (the banner moves it on).
package com.taobao.uikit.component;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class LoopViewPager extends ViewPager {

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
