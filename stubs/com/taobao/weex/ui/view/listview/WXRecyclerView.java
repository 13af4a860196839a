// Stand-in for Weex's list view (com.taobao.weex.ui.view.listview.WXRecyclerView): the RecyclerView a Weex list scrolls.
package com.taobao.weex.ui.view.listview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

public class WXRecyclerView extends RecyclerView {
    public WXRecyclerView(Context context) {
        super(context);
    }
}
