/*
 * Shows the message category list page by building a DynamicContainer from a page layout config
 * and making its view the activity content. onLoaded registers view components in a
 * ComponentFactory, two of them under fixed ids, reads the layout JSON from the mpm_msg_box_ui_sub
 * config and renders its layers. getDynamicContainer exposes the container to code that needs it,
 * so it returns null until onLoaded has run.
 */
package com.taobao.message.category;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.taobao.message.activity.MessageBaseActivity;
import com.taobao.message.category.richbanner.ComponentRichBannerItem;
import com.taobao.message.container.common.custom.protocol.INeedDynamicContainer;
import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.container.dynamic.component.ComponentFactory;
import com.taobao.message.container.dynamic.container.DynamicContainer;
import com.taobao.message.container.dynamic.model.PageConfigInfo;
import com.taobao.message.container.ui.component.background.BackgroundComponent;
import com.taobao.message.container.ui.component.header.HeaderComponent;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.ui.category.view.banner.ComponentBannerItem;
import com.taobao.message.ui.category.view.conversation.ComponentConversationItem;
import com.taobao.message.ui.category.view.error.ComponentErrorItem;
import com.taobao.message.ui.category.view.head.ComponentHeadItem;
import com.taobao.message.ui.category.view.title.ComponentTitleItem;
import com.taobao.message.util.ActivityLeakSolution;
import com.taobao.orange.OrangeConfig;

public class MsgCenterCategoryListActivity extends MessageBaseActivity implements INeedDynamicContainer {

    /**
     * Config key whose value is parsed as JSON into PageConfigInfo.
     */
    public static final String ORANGE_CONFIG_MSGBOX_UI = "mpm_msg_box_ui_sub";
    private DynamicContainer mContainer;

    /**
     * Built-in layout with two layers: a common base layer at zIndex 0 and the category list layer
     * at zIndex 1, whose list component adds the conversation addon with title, content and notice
     * color rules.
     */
    private static final String DEFAULT_LIST_CONFIG = "{\"pageTag\":\"biz_mpm_home\",\"pageVersion\":\"1.0.0\",\"layers\":[{\"bizId\":\"mpm_chat_page_common\",\"name\":\"layer.key.base.common\",\"zIndex\":\"0\",\"bizData\":{\"statusBar\":{\"fontColor\":\"dark\"}}},{\"name\":\"layer.message.category.list\",\"zIndex\":\"1\",\"bizData\":{\"component\":[{\"name\":\"component.message.category.list\",\"bizData\":{\"addons\":[{\"name\":\"component.message.category.conversation\",\"bizdata\":{\"titleColors\":[{\"key\":\"bizType\",\"hit\":\"20004\",\"value\":\"#ff5500\"}],\"contentColors\":[{\"key\":\"view.content\",\"hit\":\"\\\\{\\\\%\\\\S+?\\\\%\\\\}\",\"value\":\"#ff5500\"}],\"noticeColors\":[{\"key\":\"view.notice\",\"hit\":\"\\\\{\\\\%\\\\S+?\\\\%\\\\}\",\"value\":\"#F5A623\"}],\"appendSubTitle\":true}}]}}]}}]}";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setUTPageName("Page_CategoryList");
        super.onCreate(savedInstanceState);

    }


    @Override
    public void onLoaded() {
        String identifier = TaoIdentifierProvider.getIdentifier();

        ComponentFactory componentFactory = new ComponentFactory(this);

        // These two are bound to explicit ids; the item components below are injected without one.
        componentFactory.injectComponent(new HeaderComponent(), "component.id.base.naviBar");
        componentFactory.injectComponent(new BackgroundComponent(), "component.id.base.bg");

        componentFactory.injectComponent(new ComponentErrorItem());
        componentFactory.injectComponent(new ComponentConversationItem());
        componentFactory.injectComponent(new ComponentTitleItem());
        componentFactory.injectComponent(new ComponentHeadItem());
        componentFactory.injectComponent(new ComponentBannerItem());
        componentFactory.injectComponent(new ComponentRichBannerItem());
        mContainer = new DynamicContainer(this,"amp",identifier,true);

        // The factory is attached before render, so every component injected above is in place
        // when the layers are rendered.
        mContainer.setComponentFactory(componentFactory);

        // If the Orange value cannot be parsed or has no layers, DEFAULT_LIST_CONFIG is used
        // instead.
        PageConfigInfo pageConfigInfo = null;
        try {
            // Any parse exception becomes null, so the check below treats it like a missing
            // layout.
            pageConfigInfo = JSON.parseObject(OrangeConfig.getInstance().getCustomConfig(ORANGE_CONFIG_MSGBOX_UI, DEFAULT_LIST_CONFIG),PageConfigInfo.class);
        } catch (Exception e) {
            pageConfigInfo = null;
        }
        // Example: a configured value of {} parses to an object with null layers and lands here.
        if (pageConfigInfo == null || pageConfigInfo.layers == null) {
            pageConfigInfo = JSON.parseObject(DEFAULT_LIST_CONFIG, PageConfigInfo.class);
        }

        // Only the layers reach the container; pageTag and pageVersion from the JSON are not used
        // here.
        mContainer.render(pageConfigInfo.layers);

        // The content view is set only after render has filled the container.
        setContentView(mContainer.getView());

    }


    @Override
    public boolean isTaoLoginRequired() {
        return true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityLeakSolution.fixAdapterInputMethodManagerLeak(this);
    }

    @Override
    public OpenContext getDynamicContainer() {
        return mContainer;
    }
}
