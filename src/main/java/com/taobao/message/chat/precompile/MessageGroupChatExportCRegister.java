/*
 * Adds group-chat pieces to the same ClassPool and ComponentExtensionManager singletons that
 * MessageChatExportCRegister fills. register maps one menu plugin key and adds 12 feature and
 * feature set instances, while preload does nothing. MessageGroupChatExportCService answers that
 * single key with the same class.
 */
package com.taobao.message.chat.precompile;

import com.taobao.message.container.common.component.support.ComponentExtensionManager;
import com.taobao.message.container.dynamic.ClassPool;
import com.taobao.message.chatbiz.feature.multi.QuoteFeature;
import com.taobao.message.groupchat.component.quoteinput.TextQuoteMenuPlugin;
import com.taobao.message.groupchat.facade.GroupChatExtraFeatureSet;
import com.taobao.message.chatbiz.feature.set.CCGroupFeatureSet;
import com.taobao.message.chatbiz.feature.cc.GroupTitleFeature;
import com.taobao.message.chatbiz.feature.cc.GroupAtFeature;
import com.taobao.message.groupchat.groupbroad.VipTipsClickFeature;
import com.taobao.message.groupchat.interactive.CancelLikeClickFeature;
import com.taobao.message.chatbiz.feature.cc.CardLikeFeature;
import com.taobao.message.groupchat.interactive.GoodsLikedAniimFeature;
import com.taobao.message.groupchat.interactive.LikeClickFeature;
import com.taobao.message.x.decoration.background.GroupBackgroundFeature;

/**
 * 群聊组件化仓库实现自动生成文件，不可改
 */

public class MessageGroupChatExportCRegister {
    /**
     * Empty, so the textquote key is never preloaded. The method exists so this register offers
     * the same preload and register pair as the single-chat one.
     */
    public static void preload() {
    }

    /**
     * component.message.menuitem.textquote appears only in this register, not among the
     * single-chat keys. Each of the 12 extensions is a new instance per call.
     * EnterShopTitleFeature is written with its full package name instead of an import.
     */
    public static void register() {
        ClassPool.instance().put("component.message.menuitem.textquote", TextQuoteMenuPlugin.class);
        ComponentExtensionManager.instance().addExtension(new GroupAtFeature());
        ComponentExtensionManager.instance().addExtension(new CancelLikeClickFeature());
        ComponentExtensionManager.instance().addExtension(new CardLikeFeature());
        ComponentExtensionManager.instance().addExtension(new GoodsLikedAniimFeature());
        ComponentExtensionManager.instance().addExtension(new LikeClickFeature());
        ComponentExtensionManager.instance().addExtension(new GroupChatExtraFeatureSet());
        ComponentExtensionManager.instance().addExtension(new CCGroupFeatureSet());
        ComponentExtensionManager.instance().addExtension(new GroupTitleFeature());
        ComponentExtensionManager.instance().addExtension(new VipTipsClickFeature());
        ComponentExtensionManager.instance().addExtension(new QuoteFeature());
        ComponentExtensionManager.instance().addExtension(new com.taobao.message.chatbiz.feature.cc.EnterShopTitleFeature());
        ComponentExtensionManager.instance().addExtension(new GroupBackgroundFeature());
    }
}
