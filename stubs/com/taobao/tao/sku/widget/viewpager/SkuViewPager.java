// Stand-in for com.taobao.tao.sku.widget.viewpager.SkuViewPager, a class that the first commit uses and holds in no file of its package, written from its callers: The SKU panel's pager of area lists, one page a level (written from its caller, {@code AreaViewController}): a plain pager.
package com.taobao.tao.sku.widget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The SKU panel's pager of area lists, one page a level (written from its caller,
 * {@code AreaViewController}): a plain pager.
 */
public class SkuViewPager extends ViewPager {

    public SkuViewPager(Context context) {
        super(context);
    }

    public SkuViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
