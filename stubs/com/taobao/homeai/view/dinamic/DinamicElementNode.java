// Stand-in for com.taobao.homeai.view.dinamic.DinamicElementNode, a class that the first commit uses and holds in no file of its package, written from its callers: The feed's flow layout (TPFlowLayout): its children side by side, a row after another when a row is full.
package com.taobao.homeai.view.dinamic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.t;

/**
 * The feed's flow layout (TPFlowLayout): its children side by side, a row after another when a
 * row is full.
 */
public class DinamicElementNode extends DXWidgetNode {
    public static final long DXWIDGET_TPFLOWLAYOUT = -4583714389640800314L;

    @Override
    public DXWidgetNode build(Object tag) {
        return new DinamicElementNode();
    }

    @Override
    public View onCreateView(Context context) {
        return new FlowView(context);
    }

    public static class Builder implements t {
        @Override
        public DXWidgetNode build(Object tag) {
            return new DinamicElementNode();
        }
    }

    /** Lays its children out in rows as wide as itself. */
    static class FlowView extends ViewGroup {
        FlowView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
            int x = 0, rowHeight = 0, height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                measureChild(child, MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST), heightMeasureSpec);
                if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                    height += rowHeight;
                    x = 0;
                    rowHeight = 0;
                }
                x += child.getMeasuredWidth();
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            }
            setMeasuredDimension(maxWidth, resolveSize(height + rowHeight, heightMeasureSpec));
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int maxWidth = r - l;
            int x = 0, y = 0, rowHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                    y += rowHeight;
                    x = 0;
                    rowHeight = 0;
                }
                child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
                x += child.getMeasuredWidth();
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            }
        }
    }
}
