// Stand-in for com.taobao.homeai.liquid_ext.weex.LiquidFeedsComponent (the Weex component of a Liquid feeds view, tag "feedsview", of which the files give only its registration): a frame in which the app's FeedView shows the feeds of the page's business code and first-page url.
package com.taobao.homeai.liquid_ext.weex;

import android.content.Context;
import android.widget.FrameLayout;

import com.taobao.homeai.liquid_ext.feeds.FeedView;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXAttr;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

public class LiquidFeedsComponent extends WXComponent<FrameLayout> {
    private FeedView feedView;

    public LiquidFeedsComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected FrameLayout initComponentHostView(Context context) {
        FrameLayout container = new FrameLayout(context);
        WXAttr attrs = getBasicComponentData().getAttrs();
        feedView = new FeedView.Builder(attrs.optString("bizCode"), attrs.optString("firstPageUrl"))
                .setContainer(container)
                .build();
        return container;
    }

    public FeedView getFeedView() {
        return feedView;
    }
}
