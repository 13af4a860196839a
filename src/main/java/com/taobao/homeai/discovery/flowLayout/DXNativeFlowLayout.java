/*
 * Android view group that places its children at bounds already computed on their matching widget
 * nodes, instead of measuring and arranging them itself.
 */
package com.taobao.homeai.discovery.flowLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.dinamicx.widget.DXWidgetNode;

public class DXNativeFlowLayout extends ViewGroup {
    public DXNativeFlowLayout(Context context) {
        this(context, null);
    }

    public DXNativeFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DXNativeFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The passed bounds are ignored. Each child must carry a DXWidgetNode under TAG_WIDGET_NODE,
     * whose L() and M() plus w() and v() give the rectangle; a child without that tag throws
     * NullPointerException.
     */
    @Override
    public void onLayout(boolean b, int i, int i1, int i2, int i3) {
        int childNum = getChildCount();
        for (int childIdx = 0; childIdx < childNum; childIdx++) {
            View childView = getChildAt(childIdx);
            DXWidgetNode dxNode = (DXWidgetNode) childView.getTag(DXWidgetNode.TAG_WIDGET_NODE);
            childView.layout(dxNode.L(), dxNode.M(),
                    dxNode.L() + dxNode.w(), dxNode.M() + dxNode.v());
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}
