// Stand-in for com.taobao.homeai.liquid_ext.weex.MiniCommentComponent (the Weex component of the small comment box, tag "minicomment", of which the files give only its registration): a line with the page's placeholder that opens the community's comment input (CommentBizComponent) with the page's parameters.
package com.taobao.homeai.liquid_ext.weex;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.community.comment.CommentBizComponent;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

import java.util.HashMap;

public class MiniCommentComponent extends WXComponent<TextView> {

    public MiniCommentComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected TextView initComponentHostView(final Context context) {
        TextView box = new TextView(context);
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentBizComponent.getInstance(context).show(context, new HashMap<>(getBasicComponentData().getAttrs()), true);
            }
        });
        return box;
    }

    @WXComponentProp(name = "placeholder")
    public void setPlaceholder(String placeholder) {
        getHostView().setHint(placeholder);
    }
}
