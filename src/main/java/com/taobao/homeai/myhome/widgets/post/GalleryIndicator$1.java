/*
 * Watches the pager adapter's data and, on any change, makes GalleryIndicator rebuild its dots
 * around the pager's current page.
 */
package com.taobao.homeai.myhome.widgets.post;

import android.database.DataSetObserver;

/**
 * 适配器数据变化时重建指示器
 */
public class GalleryIndicator$1 extends DataSetObserver {
    final GalleryIndicator galleryIndicator;

    public GalleryIndicator$1(GalleryIndicator indicator) {
        galleryIndicator = indicator;
    }

    public void onChanged() {
        super.onChanged();
        // Setting the flag makes update() rebuild every dot even when the page count is unchanged.
        galleryIndicator.hasChanged = true;
        galleryIndicator.currentItemPos = galleryIndicator.viewPager.getCurrentItem();
        galleryIndicator.update();
    }
}
