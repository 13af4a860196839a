// Stand-in for com.taobao.weex.ui.component.list.WXListComponent: a Weex page's list component (a container of rows)
package com.taobao.weex.ui.component.list;

import android.view.ViewGroup;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXVContainer;

public abstract class WXListComponent extends WXVContainer<ViewGroup> {

    public WXListComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData data) {
        super(instance, parent, data);
    }
}
