package com.taobao.tbliveweexvideo;

import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * The Weex component that plays video on pages (tag "video"). The files give only its registration (InitWeexComponent), so it holds only the constructor
 * that the engine builds components with.
 */
public class TBLiveWeexVideoComponent extends WXComponent<View> {

    public TBLiveWeexVideoComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }
}
