/*
 * Supplies a page count to a ViewPager whose pages carry no views of their own: setCount stores
 * the number and getCount reports it, and isViewFromObject matches by identity. When the static
 * $ipChange field is set, each method hands its name and arguments to ipc$dispatch and returns
 * that result instead of running its own body.
 */
package com.taobao.message.chat.component.expression.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class ExpressionIndicatorAdapter extends PagerAdapter {
    public static transient volatile IpChange $ipChange;

    /**
     * Starts at 1, so the pager has one page before setCount is called; setCount stores any value
     * as given, without checks.
     */
    private int mCount = 1;

    public void setCount(int count) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setCount.(I)V", new Object[]{this, new Integer(count)});
            return;
        }
        this.mCount = count;
    }

    @Override
    public int getCount() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
        }
        return mCount;
    }

    public static Object ipc$super(ExpressionIndicatorAdapter adapter, String s, Object... os)
            throws InstantReloadException {
        // Always throws, reporting the requested name and its hash code; no name is handled here.
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()),
                "com/taobao/message/chat/component/expression/view/ExpressionIndicatorAdapter"));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("isViewFromObject.(Landroid/view/View;Ljava/lang/Object;)Z",
                    new Object[]{this, view, object});
        }
        return view == object;
    }

}
