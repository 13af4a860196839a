/*
 * Supplies a page count to a pager, such as an indicator, without building any page content of its
 * own; the count starts at 1 and is replaced whole by setCount.
 */
package com.taobao.message.ui.expression.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

public class ExpressionIndicatorAdapter extends PagerAdapter {
    public transient static volatile IpChange $ipChange;
    /**
     * Defaults to 1, so the pager has one page before any count is set.
     */
    private int mCount = 1;

    public void setCount(int count) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setCount.(I)V", new Object[]{this, new Integer(count)});
            return;
        }
        // Only stores the value; attached pagers see the new count once notifyDataSetChanged is
        // called, which does not happen here.
        mCount = count;
    }

    @Override
    public int getCount() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
        }
        return mCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("isViewFromObject.(Landroid/view/View;Ljava/lang/Object;)Z", new Object[]{this, view, object})).booleanValue();
        }
        // Pages match their key objects by identity, so each page's key object has to be its View
        // itself.
        return view == object;
    }
}
