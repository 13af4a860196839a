/*
 * A FrameLayout that, before each measure and layout pass, makes every child carry
 * FrameLayout.LayoutParams, filling in defaults or converting other params, so FrameLayout's own
 * code can read them. onMeasure and onLayout both run changeParams first and then the FrameLayout
 * implementation. When the static $ipChange hook is set, these three methods hand the call to it
 * and skip their own logic.
 */
package com.taobao.android.detail.core.detail.kit.view.adapter.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class WrapperViewGroup extends FrameLayout {
    /**
     * Static hook shared by all instances; when non-null, onMeasure, onLayout and changeParams
     * forward to it and return at once.
     */
    public static transient volatile IpChange $ipChange;

    public WrapperViewGroup(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onMeasure.(II)V", new Object[]{this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)});
            return;
        }
        // Params are fixed before super.onMeasure because FrameLayout reads each child's params as
        // its own LayoutParams type while measuring.
        changeParams();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onLayout.(ZIIII)V", new Object[]{this, new Boolean(changed), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)});
            return;
        }
        // Repeated here because children can be added or given new params between measure and
        // layout.
        changeParams();
        super.onLayout(changed, left, top, right, bottom);
    }

    private void changeParams() {
        IpChange ipChange = $ipChange;
        int i = 0;
        if (ipChange != null) {
            ipChange.ipc$dispatch("changeParams.()V", new Object[]{this});
            return;
        }
        int childCount = getChildCount();
        // Params already of FrameLayout type are left untouched, so passes after the first change
        // nothing.
        while (i < childCount) {
            View childAt = getChildAt(i);
            ViewGroup.LayoutParams layoutParams = childAt.getLayoutParams();
            if (layoutParams == null) {
                // A child with no params gets full parent width and content height.
                childAt.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else if (!(layoutParams instanceof FrameLayout.LayoutParams)) {
                // Copies width and height into FrameLayout params; for example, a plain
                // ViewGroup.LayoutParams(MATCH_PARENT, 200) becomes FrameLayout params of the same
                // size with no gravity set.
                childAt.setLayoutParams(new FrameLayout.LayoutParams(layoutParams));
            }
            i++;
        }
    }

    /**
     * Routes a hot-patch call to the matching superclass method, selected by the hash of its name and signature.
     */
    public static Object ipc$super(WrapperViewGroup group, String s, Object... os) throws InstantReloadException {
        // Only the onLayout and onMeasure keys are handled; any other name throws below.
        switch (s.hashCode()) {
            case -244855388:
                // Arguments arrive boxed, in the order of the overridden method's parameters.
                group.super$onLayout((Boolean) os[0], ((Number) os[1]).intValue(), ((Number) os[2]).intValue(), ((Number) os[3]).intValue(), ((Number) os[4]).intValue());
                break;
            case 650865254:
                group.super$onMeasure(((Number) os[0]).intValue(), ((Number) os[1]).intValue());
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s, Integer.valueOf(s.hashCode()), "com/taobao/android/detail/core/detail/kit/view/adapter/main/WrapperViewGroup"));
        }
        return null;
    }

    /**
     * Private bridges let the static ipc$super reach FrameLayout's versions, which it cannot call
     * through super itself.
     */
    private void super$onLayout(boolean p0, int p1, int p2, int p3, int p4) {
        super.onLayout(p0, p1, p2, p3, p4);
    }

    private void super$onMeasure(int p0, int p1) {
        super.onMeasure(p0, p1);
    }
}
