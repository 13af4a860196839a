package com.alibaba.android.enhance.nested.nested;

import android.content.Context;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.ui.view.refresh.wrapper.BounceRecyclerView;

/** The scrolling child of a nested container: a list whose host view wraps its inner list. */
public class WXNestedChild extends WXVContainer<BounceRecyclerView> {

    public WXNestedChild(WXSDKInstance instance, WXVContainer parent, BasicComponentData data) {
        super(instance, parent, data);
    }

    @Override
    protected BounceRecyclerView initComponentHostView(Context context) {
        return new BounceRecyclerView(context);
    }
}
