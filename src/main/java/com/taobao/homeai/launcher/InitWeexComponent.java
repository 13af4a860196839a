package com.taobao.homeai.launcher;

import android.app.Application;

import com.taobao.homeai.liquid_ext.business.comment.CommentListViewComponent;
import com.taobao.homeai.liquid_ext.weex.LiquidFeedsComponent;
import com.taobao.homeai.liquid_ext.weex.MiniCommentComponent;
import com.taobao.homeai.view.video.VideoViewComponent;
import com.taobao.homeai.wxmodule.LottieViewComponent;
import com.taobao.tbliveweexvideo.TBLiveWeexVideoComponent;
import com.taobao.avplayer.component.weex.module.DWInstanceModule;
import com.taobao.android.msoa.MSOAWeexModule;
import com.taobao.tbpoplayer.view.PopLayerTrackingEventModule;
import com.taobao.message.container.ui.module.WXContextModule;
import com.taobao.message.message_open_api.adapter.OpenAPI4Weex;
import com.taobao.message.message_open_api_adapter.weexcompat.WeexMsgKVModule;
import com.taobao.message.weex.CompatWXInteractChatModule;
import com.taobao.message.weex.MsgWeexBaseModule;
import com.taobao.message.weex.MsgWeexProfileModule;
import com.taobao.message.weex.WeexAddFriendComponent;
import com.taobao.message.weex.WeexContactsModule;
import com.taobao.message.weex.MsgWeexRouteModule;
import com.taobao.message.weex.WeexWHQModule;
import com.taobao.message.weex.CompatWXInteractContextModule;
import com.taobao.message.weex.CompatWXInteractHeaderModule;
import com.taobao.message.weex.WXInteractBaseModule;
import com.taobao.message.weex.WXInteractChatModule;
import com.taobao.message.weex.WXInteractCommonModule;
import com.taobao.message.weex.WXInteractFixModule;
import com.taobao.message.weex.WXInteractHeaderModule;
import com.taobao.message.weex.WeexContainerModule;
import com.taobao.message.weex.WeexMsgCategoryModule;
import com.taobao.message.weex.WeexMsgGlobalEventModule;
import com.taobao.message.weex.WeexMsgSendModule;
import com.taobao.message.weex.WeexPermissionRequestModule;
import com.taobao.message.weex.WeexPinyinModule;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXException;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

import app.media.PlatformViewFactory;

public class InitWeexComponent implements Serializable {
    private final String TAG = "InitWeexComponent";

    public void init(Application context, HashMap<String, Object> environment) {
        registerComponents();
    }

    private void registerComponents() {
        // A WXException from any call skips all later ones, so feedsview and minicomment would go
        // unregistered.
        try {
            PlatformViewFactory.init();
            // The boolean is Weex's appendTree flag: true for these four components, false for
            // feedsview and minicomment.
            WXSDKEngine.registerComponent("ihomevideo", VideoViewComponent.class, true);
            WXSDKEngine.registerComponent("video", TBLiveWeexVideoComponent.class, true);
            // The player's interactive pages' module, by its class name (the pages' name for it is in no file); a module per page.
            WXSDKEngine.registerModule("DWInstanceModule", DWInstanceModule.class, false);
            WXSDKEngine.registerComponent("lottieview", LottieViewComponent.class, true);
            WXSDKEngine.registerComponent("commentlist", CommentListViewComponent.class, true);
            // Registered as a non-global module (last argument false).
            WXSDKEngine.registerModule("PopLayerTrackingEventModule", PopLayerTrackingEventModule.class,false);
            // The message pages' modules, by their class names (the pages' names for them are in no file).
            for (Class<? extends WXModule> module : Arrays.<Class<? extends WXModule>>asList(WXInteractBaseModule.class,
                    WXInteractChatModule.class, WXInteractCommonModule.class, WXInteractFixModule.class, WXInteractHeaderModule.class,
                    CompatWXInteractChatModule.class, CompatWXInteractContextModule.class, CompatWXInteractHeaderModule.class,
                    WeexContainerModule.class, WeexMsgCategoryModule.class, WeexMsgGlobalEventModule.class,
                    WeexPermissionRequestModule.class, WeexPinyinModule.class, WeexMsgSendModule.class, WeexMsgKVModule.class, WXContextModule.class, OpenAPI4Weex.class)) {
                WXSDKEngine.registerModule(module.getSimpleName(), module);
            }
            // More of the message pages' modules, by their class names too; the open API's newer global
            // event module shares its simple name with the older one, so it goes by its full name.
            for (Class<? extends WXModule> module : Arrays.<Class<? extends WXModule>>asList(MsgWeexBaseModule.class,
                    MsgWeexRouteModule.class, WeexWHQModule.class, MsgWeexProfileModule.class, WeexContactsModule.class)) {
                WXSDKEngine.registerModule(module.getSimpleName(), module);
            }
            // The add-friend page's component, by its class name as well.
            WXSDKEngine.registerComponent(WeexAddFriendComponent.class.getSimpleName(), WeexAddFriendComponent.class);
            WXSDKEngine.registerModule(com.taobao.message.message_open_api_adapter.weexcompat.WeexMsgGlobalEventModule.class.getName(),
                    com.taobao.message.message_open_api_adapter.weexcompat.WeexMsgGlobalEventModule.class);

            // The service broker's module, by its class name too (the pages' name for it is in no file).
            WXSDKEngine.registerModule(MSOAWeexModule.class.getSimpleName(), MSOAWeexModule.class);

            WXSDKEngine.registerComponent("feedsview", LiquidFeedsComponent.class, false);
            WXSDKEngine.registerComponent("minicomment", MiniCommentComponent.class, false);
        } catch (WXException e) {
            e.printStackTrace();
        }
    }

    private static String AlibabaPuHuiTiH = "AlibabaPuHuiTiH";

}
