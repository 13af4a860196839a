package com.taobao.homeai.browser.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;

/**
 * The image pager: keeps the page's image in view, whose zoom is reset when another page comes.
 */
public class ImageViewPager extends ViewPager {
    private ImageTouchView currentView;

    public ImageViewPager(Context context) {
        super(context);
    }

    public ImageTouchView getCurrentView() {
        return currentView;
    }

    public void setCurrentView(ImageTouchView currentView) {
        this.currentView = currentView;
    }
}
