// Stand-in for com.taobao.weex.ComponentObserver: what a Weex page tells of the components it makes (made, its view made, about to be removed)
package com.taobao.weex;

import android.view.View;

import com.taobao.weex.ui.component.WXComponent;

public interface ComponentObserver {
    void onCreate(WXComponent component);

    void onViewCreated(WXComponent component, View view);

    void onPreDestory(WXComponent component);
}
