/*
 * Resolves a string key to a component class on demand as an ExportComponentService, instead of
 * writing into the shared ClassPool as MessageChatExportCRegister.register does. The one method is
 * a stateless lookup: the same key always yields the same class. Its 34 cases match register's 34
 * put calls key for key and class for class. Any key outside that set yields null.
 */
package com.taobao.message.chat.precompile;

import com.taobao.message.ui.audiofloat.AudioFloatOpenComponent;
import com.taobao.message.ui.audioinput.AudioRecordComponent;
import com.taobao.message.ui.category.ComponentCategoryList;
import com.taobao.message.chat.component.category.view.conversation.DXConversationComponentItem;
import com.taobao.message.ui.category.view.error.ComponentErrorItem;
import com.taobao.message.chat.component.chat.ChatLayer;
import com.taobao.message.chat.component.chatinput.InputComponent;
import com.taobao.message.ui.biz.MessageFlowWithInputOpenComponent;
import com.taobao.message.chat.component.expression.ExpressionComponent;
import com.taobao.message.ui.gallery.ComponentGallery;
import com.taobao.message.ui.gallery.PictureHistoryLayer;
import com.taobao.message.chat.component.mergeforward.MessageListLayer;
import com.taobao.message.chat.component.messageflow.MessageFlowComponent;
import com.taobao.message.chat.component.messageflow.menuitem.delete.DeteleMenuPlugin;
import com.taobao.message.chat.component.messageflow.menuitem.forward.ForwardMenuPlugin;
import com.taobao.message.chat.component.messageflow.menuitem.report.ReportMenuPlugin;
import com.taobao.message.chat.component.messageflow.menuitem.revoke.RevokeMenuPlugin;
import com.taobao.message.chat.component.messageflow.menuitem.time.TimeMenuPlugin;
import com.taobao.message.chat.component.pluginpanel.MPMessageMoreOptionsComponent;
import com.taobao.message.chat.component.recentimage.RecentImageComponent;
import com.taobao.message.ui.messageflow.view.extend.audio.AudioMessageView;
import com.taobao.message.chat.message.audio.menu.AudioTurnTextMenuPlugin;
import com.taobao.message.ui.messageflow.view.extend.degrade.DegradeMessageView;
import com.taobao.message.ui.messageflow.view.extend.image.ImageMessageView;
import com.taobao.message.chat.message.image.menu.AddExpressionMenuPlugin;
import com.taobao.message.ui.messageflow.view.extend.LoadingMessageView;
import com.taobao.message.ui.messageflow.view.extend.system.SystemMessageView;
import com.taobao.message.ui.messageflow.view.extend.text.QuoteTextMessageView;
import com.taobao.message.ui.messageflow.view.extend.text.TextMessageView;
import com.taobao.message.chat.message.text.menu.TextCopyMenuPlugin;
import com.taobao.message.ui.messageflow.view.extend.video.VideoMessageView;
import com.taobao.message.container.common.component.IComponentized;
import com.taobao.message.container.dynamic.component.ExportComponentService;

/**
 * 单聊组件化仓库实现自动生成文件，不可改
 */

public class MessageChatExportCService extends ExportComponentService {
    /**
     * Overrides the ExportComponentService lookup. The compiler checks that every returned class
     * implements IComponentized, as the return type requires. Callers get null for unknown keys
     * and must handle it.
     */
    @Override
    public Class<? extends IComponentized> getClassByName(String className) {
        // A String switch matches with hashCode and then equals, so matching is exact and
        // case-sensitive. For example, component.message.flowItem.text returns
        // TextMessageView.class, while component.message.flowitem.text falls to default and
        // returns null. A null className throws NullPointerException here before any case is
        // tried.
        switch (className) {
            // Cases follow the same order as register's put calls, so the two lists can be checked
            // against each other line by line.
            case "layer.message.list.chat":
                return MessageListLayer.class;
            case "component.message.chat.input":
                return InputComponent.class;
            case "layer.message.chat.chat":
                return ChatLayer.class;
            case "component.message.chat.audioFloat":
                return AudioFloatOpenComponent.class;

            case "component.message.category.list":
                return ComponentCategoryList.class;
            case "component.message.category.error":
                return ComponentErrorItem.class;
            case "component.message.category.title":
                return com.taobao.message.ui.category.view.title.ComponentTitleItem.class;
            // conversation2 and conversation are distinct keys with distinct classes. The second
            // is the ui-package ComponentConversationItem, written with its full name because it
            // is not imported.
            case "component.message.category.conversation2":
                return DXConversationComponentItem.class;
            case "component.message.category.conversation":
                return com.taobao.message.ui.category.view.conversation.ComponentConversationItem.class;
            case "component.message.category.banner":
                return com.taobao.message.ui.category.view.banner.ComponentBannerItem.class;
            case "component.message.chat.audioRecord":
                return AudioRecordComponent.class;
            case "component.message.menuitem.time":
                return TimeMenuPlugin.class;
            case "component.message.menuitem.delete":
                return DeteleMenuPlugin.class;
            case "component.message.menuitem.forward":
                return ForwardMenuPlugin.class;
            case "component.message.menuitem.revoke":
                return RevokeMenuPlugin.class;
            // This is the same menuitem.report class that register writes with its full package
            // name; here it is imported.
            case "component.message.menuitem.report":
                return ReportMenuPlugin.class;
            case "component.message.chat.flow":
                return MessageFlowComponent.class;
            case "component.message.chat.expression":
                return ExpressionComponent.class;
            case "component.message.chat.MessageMoreOptions":
                return MPMessageMoreOptionsComponent.class;
            // This case keeps the pairing that register makes for this key, letter case included.
            case "component.message.chat.MessageFlowWithInput":
                return MessageFlowWithInputOpenComponent.class;
            case "component.message.chat.recentImage":
                return RecentImageComponent.class;
            case "component.message.flowItem.audio":
                return AudioMessageView.class;
            case "component.message.menuitem.audioturntext":
                return AudioTurnTextMenuPlugin.class;
            case "component.message.flowItem.loading":
                return LoadingMessageView.class;
            case "component.message.flowItem.video":
                return VideoMessageView.class;
            case "component.message.flowItem.image":
                return ImageMessageView.class;
            case "component.message.menuitem.addexpression":
                return AddExpressionMenuPlugin.class;
            case "component.message.flowItem.quoteText":
                return QuoteTextMessageView.class;
            case "component.message.flowItem.text":
                return TextMessageView.class;
            case "component.message.menuitem.textcopy":
                return TextCopyMenuPlugin.class;
            case "component.message.flowItem.degrade":
                return DegradeMessageView.class;
            case "component.message.flowItem.system":
                return SystemMessageView.class;
            case "component.message.gallery":
                return ComponentGallery.class;
            case "layer.message.picture.history":
                return PictureHistoryLayer.class;
            // Any unmatched key returns null rather than throwing. The group chat textquote key is
            // one such key for this service.
            default:
                return null;
        }
    }
}
