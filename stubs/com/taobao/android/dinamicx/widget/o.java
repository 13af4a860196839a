// Stand-in for the DinamicX engine's scroller layout (com.taobao.android.dinamicx.widget.o): a node whose children scroll across in a DXNativeRecyclerView, which it puts back at its offset (b) when rendered.
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.taobao.android.dinamicx.view.DXNativeRecyclerView;

public class o extends DXWidgetNode {
    private int offsetX;

    /** The offset across that the scroller is shown at. */
    public int b() {
        return offsetX;
    }

    public void b(int offsetX) {
        this.offsetX = offsetX;
    }

    @Override
    public void onClone(DXWidgetNode oldNode, boolean isClone) {
        super.onClone(oldNode, isClone);
        if (oldNode instanceof o) {
            offsetX = ((o) oldNode).offsetX;
        }
    }

    @Override
    public View onCreateView(Context context) {
        DXNativeRecyclerView view = new DXNativeRecyclerView(context);
        view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        return view;
    }

    @Override
    public void onRenderView(Context context, View view) {
        if (view instanceof DXNativeRecyclerView) {
            DXNativeRecyclerView list = (DXNativeRecyclerView) view;
            list.scrollBy(offsetX - list.getScrolledX(), 0);
        }
    }
}
