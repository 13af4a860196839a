// Stand-in for one Weex page (com.taobao.weex.WXSDKInstance): the context it renders in (J) and its root component (w); no engine renders it here.
package com.taobao.weex;

import android.content.Context;

import com.taobao.weex.ui.component.WXComponent;

public class WXSDKInstance {
    private final Context context;
    private WXComponent root;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context J() {
        return context;
    }

    public WXComponent w() {
        return root;
    }
}
