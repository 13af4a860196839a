// Stand-in for the DinamicX engine's scroller view (com.taobao.android.dinamicx.view.DXNativeRecyclerView): the list a scroller layout's children scroll in, which keeps how far it has scrolled across.
package com.taobao.android.dinamicx.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

public class DXNativeRecyclerView extends RecyclerView {
    private int scrolledX;

    public DXNativeRecyclerView(Context context) {
        super(context);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        scrolledX += dx;
        super.onScrolled(dx, dy);
    }

    public int getScrolledX() {
        return scrolledX;
    }

    public void setScrolledX(int scrolledX) {
        this.scrolledX = scrolledX;
    }
}
