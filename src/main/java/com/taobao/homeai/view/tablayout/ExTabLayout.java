package com.taobao.homeai.view.tablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * The app's tab strip: the design library's TabLayout, whose Tab and OnTabSelectedListener the
 * pages use under this name.
 */
public class ExTabLayout extends TabLayout {

    public ExTabLayout(Context context) {
        super(context);
    }

    public ExTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The selected tab's indicator colour, by the name the tab strips set it under. */
    public void setTabIndicatorColor(int color) {
        setSelectedTabIndicatorColor(color);
    }
}
