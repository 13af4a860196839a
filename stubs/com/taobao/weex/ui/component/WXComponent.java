// Stand-in for a Weex component (com.taobao.weex.ui.component.WXComponent): its page, parent, data and the Android view that hosts it, made by initComponentHostView.
package com.taobao.weex.ui.component;

import android.content.Context;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;

public abstract class WXComponent<T extends View> {
    private final WXSDKInstance instance;
    private final WXVContainer parent;
    private final BasicComponentData data;
    private T hostView;

    public WXComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData data) {
        this.instance = instance;
        this.parent = parent;
        this.data = data;
    }

    protected T initComponentHostView(Context context) {
        return null;
    }

    public T getHostView() {
        if (hostView == null && instance != null) {
            hostView = initComponentHostView(instance.J());
        }
        return hostView;
    }

    /** Called when the page removes the component. */
    public void destroy() {
    }

    /** The component's reference in its page. */
    public String getRef() {
        return data == null ? null : data.getRef();
    }

    public WXSDKInstance getInstance() {
        return instance;
    }

    public WXVContainer getParent() {
        return parent;
    }

    public BasicComponentData getBasicComponentData() {
        return data;
    }
}
