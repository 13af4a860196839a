package com.taobao.homeai.view.video;

import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * The Weex component of the app's video view (tag "ihomevideo"). The files give only its registration (InitWeexComponent), so it holds only the constructor
 * that the engine builds components with.
 */
public class VideoViewComponent extends WXComponent<View> {

    public VideoViewComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }
}
