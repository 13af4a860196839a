/*
 * Registers the single-chat component set with the dynamic container through two static methods.
 * The class keeps no state of its own: every call writes into the process-wide ClassPool and
 * ComponentExtensionManager singletons. register maps 34 string keys to layer, component, flow
 * item and menu plugin classes, then adds 21 feature and feature set instances as extensions.
 * preload passes 25 of those same keys, each with the application from Env, to ClassPool.preload.
 * MessageChatExportCService answers the same 34 keys with the same classes through a switch, so an
 * edit to one list needs the same edit in the other to keep them matching.
 */
package com.taobao.message.chat.precompile;

import com.taobao.message.ui.audiofloat.AudioFloatOpenComponent;
import com.taobao.message.ui.audioinput.AudioRecordComponent;
import com.taobao.message.ui.category.ComponentCategoryList;
import com.taobao.message.chat.component.category.view.conversation.DXConversationComponentItem;
import com.taobao.message.ui.category.view.error.ComponentErrorItem;
import com.taobao.message.chat.component.chat.ChatLayer;
import com.taobao.message.chatbiz.feature.multi.ConversationTitleFeature;
import com.taobao.message.chat.component.chat.SyncDowngradeRecoveryFeature;
import com.taobao.message.chat.component.chat.TitleEventHandlerFeature;
import com.taobao.message.chatbiz.feature.multi.NewMsgNotifyFeature;
import com.taobao.message.chat.component.chatinput.InputComponent;
import com.taobao.message.chatbiz.feature.multi.NavPanelUrlFeature;
import com.taobao.message.chatbiz.feature.multi.DraftFeature;
import com.taobao.message.ui.biz.MessageFlowWithInputOpenComponent;
import com.taobao.message.chat.component.composeinput.DisableExpressionFeature;
import com.taobao.message.chat.component.composeinput.DisableGifSearchBtnFeature;
import com.taobao.message.chat.component.composeinput.ExpressionFeature;
import com.taobao.message.chatbiz.feature.multi.DynamicInputFeature;
import com.taobao.message.chat.component.expression.ExpressionComponent;
import com.taobao.message.ui.gallery.ComponentGallery;
import com.taobao.message.ui.gallery.PictureHistoryLayer;
import com.taobao.message.chat.component.mergeforward.MergeForwardMsgClickFeature;
import com.taobao.message.chat.component.mergeforward.MessageListLayer;
import com.taobao.message.chat.component.messageflow.MessageFlowComponent;
import com.taobao.message.chat.component.messageflow.menuitem.MessageFlowMenuFeature;
import com.taobao.message.chat.component.messageflow.menuitem.delete.DeteleMenuPlugin;
import com.taobao.message.chat.component.messageflow.menuitem.forward.ForwardMenuPlugin;
import com.taobao.message.chat.component.messageflow.menuitem.revoke.RevokeMenuPlugin;
import com.taobao.message.chat.component.messageflow.menuitem.time.TimeMenuPlugin;
import com.taobao.message.chat.component.messageflow.message.CCReadUnreadFeature;
import com.taobao.message.chat.component.messageflow.message.LostCursorDialogFeature;
import com.taobao.message.chatbiz.feature.multi.ResendDialogFeature;
import com.taobao.message.chat.component.pluginpanel.MPMessageMoreOptionsComponent;
import com.taobao.message.chat.component.recentimage.RecentImageComponent;
import com.taobao.message.feature.set.extra.CCSingleChatExtraFeatureSet;
import com.taobao.message.feature.set.CCSingleChatFeatureSet;
import com.taobao.message.ui.messageflow.view.extend.audio.AudioMessageView;
import com.taobao.message.chat.message.audio.menu.AudioTurnTextMenuPlugin;
import com.taobao.message.ui.messageflow.view.extend.degrade.DegradeMessageView;
import com.taobao.message.ui.messageflow.view.extend.image.ImageMessageView;
import com.taobao.message.chat.message.image.ImageSendFeature;
import com.taobao.message.chat.message.image.MediaClickFeature;
import com.taobao.message.chat.message.image.menu.AddExpressionMenuPlugin;
import com.taobao.message.ui.messageflow.view.extend.LoadingMessageView;
import com.taobao.message.ui.messageflow.view.extend.system.SystemMessageView;
import com.taobao.message.ui.messageflow.view.extend.text.QuoteTextMessageView;
import com.taobao.message.ui.messageflow.view.extend.text.TextMessageView;
import com.taobao.message.chat.message.text.menu.TextCopyMenuPlugin;
import com.taobao.message.chatbiz.feature.multi.ChatSpanClicFeature;
import com.taobao.message.ui.messageflow.view.extend.video.VideoMessageView;
import com.taobao.message.chat.message.video.VideoSendFeature;
import com.taobao.message.container.common.component.support.ComponentExtensionManager;
import com.taobao.message.container.dynamic.ClassPool;
import com.taobao.message.kit.util.Env;

/**
 * 单聊组件化仓库实现自动生成文件，不可改
 */

public class MessageChatExportCRegister {
    /**
     * Each call hands the Env.getApplication() result and one key to ClassPool.preload; what
     * preloading does is decided inside ClassPool. The 25 keys are the layer, category, chat and
     * flowItem keys that register maps. The nine menuitem keys and
     * component.message.chat.MessageMoreOptions are registered below but are not passed here. This
     * method keeps no flag, so calling it again issues all 25 calls again.
     */
    public static void preload() {
        // Each string is spelled exactly as register spells the matching key, letter case
        // included, as in component.message.chat.MessageFlowWithInput further down.
        ClassPool.instance().preload(Env.getApplication(), "layer.message.list.chat");
        ClassPool.instance().preload(Env.getApplication(), "component.message.chat.input");
        ClassPool.instance().preload(Env.getApplication(), "layer.message.chat.chat");
        ClassPool.instance().preload(Env.getApplication(), "component.message.chat.audioFloat");
        ClassPool.instance().preload(Env.getApplication(), "component.message.category.list");
        ClassPool.instance().preload(Env.getApplication(), "component.message.category.error");
        ClassPool.instance().preload(Env.getApplication(), "component.message.category.title");
        // Both conversation keys are preloaded: conversation2 and conversation are separate keys,
        // and register maps them to two different classes.
        ClassPool.instance().preload(Env.getApplication(), "component.message.category.conversation2");
        ClassPool.instance().preload(Env.getApplication(), "component.message.category.conversation");
        ClassPool.instance().preload(Env.getApplication(), "component.message.category.banner");
        ClassPool.instance().preload(Env.getApplication(), "component.message.chat.audioRecord");
        ClassPool.instance().preload(Env.getApplication(), "component.message.chat.flow");
        ClassPool.instance().preload(Env.getApplication(), "component.message.chat.expression");
        ClassPool.instance().preload(Env.getApplication(), "component.message.chat.MessageFlowWithInput");
        ClassPool.instance().preload(Env.getApplication(), "component.message.chat.recentImage");
        // The flowItem keys run from audio to system in the same order that register puts them.
        ClassPool.instance().preload(Env.getApplication(), "component.message.flowItem.audio");
        ClassPool.instance().preload(Env.getApplication(), "component.message.flowItem.loading");
        ClassPool.instance().preload(Env.getApplication(), "component.message.flowItem.video");
        ClassPool.instance().preload(Env.getApplication(), "component.message.flowItem.image");
        ClassPool.instance().preload(Env.getApplication(), "component.message.flowItem.quoteText");
        ClassPool.instance().preload(Env.getApplication(), "component.message.flowItem.text");
        ClassPool.instance().preload(Env.getApplication(), "component.message.flowItem.degrade");
        ClassPool.instance().preload(Env.getApplication(), "component.message.flowItem.system");
        ClassPool.instance().preload(Env.getApplication(), "component.message.gallery");
        ClassPool.instance().preload(Env.getApplication(), "layer.message.picture.history");
    }


    /**
     * Fills the shared registries in two phases: first 34 ClassPool.put calls from key to class,
     * then 21 addExtension calls, each with a newly constructed instance. Evaluating a class
     * literal loads the class without running its static initializer, so the put calls alone start
     * no component. Within this method every key is put exactly once. Whether a repeated key
     * replaces an earlier entry depends on ClassPool. MessageGroupChatExportCRegister adds
     * textquote, a key this method never uses.
     */
    public static void register() {
        ClassPool.instance().put("layer.message.list.chat", MessageListLayer.class);
        ClassPool.instance().put("component.message.chat.input", InputComponent.class);
        ClassPool.instance().put("layer.message.chat.chat", ChatLayer.class);
        ClassPool.instance().put("component.message.chat.audioFloat", AudioFloatOpenComponent.class);

        // The category keys cover list, error, title, two conversation variants and banner. Three
        // of these classes are written with their full package name instead of being imported.
        ClassPool.instance().put("component.message.category.list", ComponentCategoryList.class);
        ClassPool.instance().put("component.message.category.error", ComponentErrorItem.class);
        ClassPool.instance().put("component.message.category.title", com.taobao.message.ui.category.view.title.ComponentTitleItem.class);
        // conversation2 maps to DXConversationComponentItem from the chat package, while
        // conversation on the next line maps to ComponentConversationItem from the ui package.
        // Swapping the two keys would swap which class each name resolves to.
        ClassPool.instance().put("component.message.category.conversation2", DXConversationComponentItem.class);
        ClassPool.instance().put("component.message.category.conversation", com.taobao.message.ui.category.view.conversation.ComponentConversationItem.class);
        ClassPool.instance().put("component.message.category.banner", com.taobao.message.ui.category.view.banner.ComponentBannerItem.class);
        ClassPool.instance().put("component.message.chat.audioRecord", AudioRecordComponent.class);

        // The menuitem keys map to menu plugin classes rather than views. This block holds time,
        // delete, forward, revoke and report. The audioturntext, addexpression and textcopy
        // plugins come later, each placed after the flow item whose message subpackage (audio,
        // image, text) it shares.
        ClassPool.instance().put("component.message.menuitem.time", TimeMenuPlugin.class);
        ClassPool.instance().put("component.message.menuitem.delete", DeteleMenuPlugin.class);
        ClassPool.instance().put("component.message.menuitem.forward", ForwardMenuPlugin.class);
        ClassPool.instance().put("component.message.menuitem.revoke", RevokeMenuPlugin.class);
        ClassPool.instance().put("component.message.menuitem.report", com.taobao.message.chat.component.messageflow.menuitem.report.ReportMenuPlugin.class);
        ClassPool.instance().put("component.message.chat.flow", MessageFlowComponent.class);
        ClassPool.instance().put("component.message.chat.expression", ExpressionComponent.class);
        // MessageMoreOptions uses a capitalised segment like MessageFlowWithInput. It is
        // registered and resolvable through the service, but preload does not pass it.
        ClassPool.instance().put("component.message.chat.MessageMoreOptions", MPMessageMoreOptionsComponent.class);
        // The key "MessageFlowWithInput" maps to MessageFlowWithInputOpenComponent, not to a class of that name. When
        // tracing where it is used, search by the key string rather than the class name. Letter
        // case in the key matters.
        ClassPool.instance().put("component.message.chat.MessageFlowWithInput", MessageFlowWithInputOpenComponent.class);
        ClassPool.instance().put("component.message.chat.recentImage", RecentImageComponent.class);
        ClassPool.instance().put("component.message.flowItem.audio", AudioMessageView.class);
        ClassPool.instance().put("component.message.menuitem.audioturntext", AudioTurnTextMenuPlugin.class);
        ClassPool.instance().put("component.message.flowItem.loading", LoadingMessageView.class);
        ClassPool.instance().put("component.message.flowItem.video", VideoMessageView.class);
        ClassPool.instance().put("component.message.flowItem.image", ImageMessageView.class);
        ClassPool.instance().put("component.message.menuitem.addexpression", AddExpressionMenuPlugin.class);
        ClassPool.instance().put("component.message.flowItem.quoteText", QuoteTextMessageView.class);
        ClassPool.instance().put("component.message.flowItem.text", TextMessageView.class);
        ClassPool.instance().put("component.message.menuitem.textcopy", TextCopyMenuPlugin.class);
        ClassPool.instance().put("component.message.flowItem.degrade", DegradeMessageView.class);
        ClassPool.instance().put("component.message.flowItem.system", SystemMessageView.class);
        ClassPool.instance().put("component.message.gallery", ComponentGallery.class);
        ClassPool.instance().put("layer.message.picture.history", PictureHistoryLayer.class);

        // Extensions are added only after all key mappings are in place. The two feature sets go
        // in first, followed by single features. Each call passes a new object, so the manager
        // receives these instances rather than classes. Nothing here removes an extension, so each
        // further call to register adds another 21 instances unless the manager itself drops
        // duplicates.
        ComponentExtensionManager.instance().addExtension(new CCSingleChatExtraFeatureSet());
        ComponentExtensionManager.instance().addExtension(new CCSingleChatFeatureSet());
        // MergeForwardMsgClickFeature shares the mergeforward package with MessageListLayer, which
        // is registered above under layer.message.list.chat.
        ComponentExtensionManager.instance().addExtension(new MergeForwardMsgClickFeature());
        ComponentExtensionManager.instance().addExtension(new NavPanelUrlFeature());
        ComponentExtensionManager.instance().addExtension(new DraftFeature());
        ComponentExtensionManager.instance().addExtension(new ConversationTitleFeature());
        ComponentExtensionManager.instance().addExtension(new TitleEventHandlerFeature());
        ComponentExtensionManager.instance().addExtension(new NewMsgNotifyFeature());
        ComponentExtensionManager.instance().addExtension(new SyncDowngradeRecoveryFeature());
        ComponentExtensionManager.instance().addExtension(new MessageFlowMenuFeature());
        ComponentExtensionManager.instance().addExtension(new CCReadUnreadFeature());
        ComponentExtensionManager.instance().addExtension(new LostCursorDialogFeature());
        ComponentExtensionManager.instance().addExtension(new ResendDialogFeature());
        // DisableExpressionFeature and ExpressionFeature are both added unconditionally, as is
        // DisableGifSearchBtnFeature from the same composeinput package. No condition selects
        // between them here.
        ComponentExtensionManager.instance().addExtension(new DisableExpressionFeature());
        ComponentExtensionManager.instance().addExtension(new ExpressionFeature());
        ComponentExtensionManager.instance().addExtension(new DynamicInputFeature());
        ComponentExtensionManager.instance().addExtension(new DisableGifSearchBtnFeature());
        // VideoSendFeature, ImageSendFeature and MediaClickFeature come from the chat.message
        // video and image packages rather than the component packages above.
        ComponentExtensionManager.instance().addExtension(new VideoSendFeature());
        ComponentExtensionManager.instance().addExtension(new ImageSendFeature());
        ComponentExtensionManager.instance().addExtension(new MediaClickFeature());
        // This is the last of the 21 extensions. After it returns, every mapping and extension
        // that this class provides has been handed to the two singletons.
        ComponentExtensionManager.instance().addExtension(new ChatSpanClicFeature());
    }
}
