// Stand-in for the Weex SDK's frame view (com.taobao.weex.ui.view.WXFrameLayout): the view of a div, holding the component it shows.
package com.taobao.weex.ui.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.taobao.weex.ui.component.WXComponent;

public class WXFrameLayout extends FrameLayout {
    private WXComponent component;

    public WXFrameLayout(Context context) {
        super(context);
    }

    public void holdComponent(WXComponent component) {
        this.component = component;
    }

    public WXComponent getComponent() {
        return component;
    }
}
