package com.taobao.message.precompile;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Service;
import android.content.Intent;

import com.taobao.homeai.message.engine.extension.uiadapter.GroupChatLayer;
import com.taobao.homeai.message.engine.extension.uiadapter.IHomeChatLayer;
import com.taobao.message.container.common.custom.protocol.IDynamicService;
import com.taobao.message.container.ui.adapter.precompile.MDCUIAdapterExportCService;
import com.taobao.message.container.ui.layer.CommonLayer;
import com.taobao.message.ui.biz.MessageFlowWithInputOpenComponent;
import com.taobao.message.ui.biz.precompile.MessageUIBizExportCService;
import com.taobao.message.ui.category.ComponentCategoryList;
import com.taobao.message.ui.layer.ChatLayer;
import com.taobao.message.ui.precompile.MessageUIExportCService;
import com.taobao.message.chat.component.messageflow.menuitem.delete.DeteleMenuPlugin;
import com.taobao.message.chat.precompile.MessageChatExportCService;
import com.taobao.message.chat.precompile.MessageGroupChatExportCService;
import com.taobao.message.official.layer.OfficialFeedLayer;
import com.taobao.message.service.ExportService;
import com.taobao.message.ui.precompile.OfficialExportCService;
import com.taobao.message.uibiz.goods.GoodsMessageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The IM SDK's export services, bound by a component's name (as ServiceHubTransformer binds
 * them when the container meets a name it has no class for), hand out that component's class;
 * a name a service does not export gives nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ExportCServicesTest {

    private static Class<?> bind(Class<? extends Service> service, String name) {
        Intent bind = new Intent(name).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        return ((IDynamicService<?>) Robolectric.buildService(service, bind).create().get().onBind(bind)).getTarget(name);
    }

    @Test
    public void eachServiceHandsOutTheClassesOfTheNamesItExports() {
        assertSame(CommonLayer.class, bind(MDCUIAdapterExportCService.class, "layer.key.base.common"));
        assertSame(IHomeChatLayer.class, bind(IHomeExportCService.class, "layer.message.chat.ihomechat"));
        assertSame(ChatLayer.class, bind(TBExportCService.class, "layer.message.chat.chat"));
        assertSame(MessageFlowWithInputOpenComponent.class, bind(MessageUIBizExportCService.class, "component.message.chat.MessageFlowWithInput"));
        assertSame(ComponentCategoryList.class, bind(MessageUIExportCService.class, "component.message.category.list"));
        assertNull(bind(IHomeExportCService.class, "layer.message.chat.chat"));
        assertSame(GroupChatLayer.class, bind(ImLauncherExportCService.class, "layer.message.chat.ihomegroupchat"));
        assertSame(GoodsMessageView.class, bind(ExportService.class, "component.message.flowItem.goods"));
        assertSame(OfficialFeedLayer.class, bind(OfficialExportCService.class, "layer.message.official.feed"));
        assertSame(DeteleMenuPlugin.class, bind(MessageChatExportCService.class, "component.message.menuitem.delete"));
        assertNull(bind(MessageGroupChatExportCService.class, "component.message.menuitem.delete"));
    }
}
