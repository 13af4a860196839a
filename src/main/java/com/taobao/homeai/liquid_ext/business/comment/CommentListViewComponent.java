package com.taobao.homeai.liquid_ext.business.comment;

import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * The Weex component of a comment list (tag "commentlist"). The files give only its registration (InitWeexComponent), so it holds only the constructor
 * that the engine builds components with.
 */
public class CommentListViewComponent extends WXComponent<View> {

    public CommentListViewComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }
}
