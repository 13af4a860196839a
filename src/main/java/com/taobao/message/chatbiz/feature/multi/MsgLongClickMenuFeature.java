/*
 * Shows a context menu when a message bubble is long-pressed in chat. On mount it subscribes to
 * the component registered as DefaultChatComponent and keeps it, along with the chat layer.
 * handleEvent picks out the long-press event and pulls the MessageVO from its data.
 * handleMessageLongClickEvent then builds a menu service for that message, lists its item names in
 * a dialog, and hands the chosen item back to the service with the chat layer. A long press relies
 * on the subscription having already delivered the component.
 */
package com.taobao.message.chatbiz.feature.multi;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.taobao.message.chatbiz.ChatTBSUtil;
import com.taobao.message.chatbiz.feature.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.ui.biz.MessageFlowWithInputOpenComponent;
import com.taobao.message.ui.event.MessageMenuItemServiceImpl;
import com.taobao.message.ui.layer.ChatLayer;
import com.taobao.message.ui.menuitem.IMessageMenuItemService;
import com.taobao.message.ui.menuitem.MessageMenuItem;
import com.taobao.message.ui.messageflow.base.MessageFlowViewContract;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.uikit.extend.component.unify.Dialog.TBMaterialDialog;
import com.taobao.uikit.extend.component.unify.Dialog.TBSimpleListItem;
import com.taobao.uikit.extend.component.unify.Dialog.TBSimpleListItemType;

import java.util.List;

/**
 * Description : 消息气泡长按事件
 *
 */
@ExportExtension
public class MsgLongClickMenuFeature extends ChatBizFeature {

    public static final String NAME = "extension.message.chat.msgLongClickMenu";

    /**
     * Filled asynchronously by the subscription in componentWillMount; handleMessageLongClickEvent
     * dereferences it without a null check.
     */
    private MessageFlowWithInputOpenComponent mMessageFlowWithInputOpenComponent;

    private ChatLayer mChatLayer;

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void componentWillMount(@NonNull ChatLayer chatLayer) {
        super.componentWillMount(chatLayer);
        // The subscription is kept in mDisposables alongside the feature's other subscriptions.
        mDisposables.add(observeComponentById("DefaultChatComponent", MessageFlowWithInputOpenComponent.class)
                .subscribe(component -> mMessageFlowWithInputOpenComponent = component));
        this.mChatLayer = chatLayer;
    }

    @Override
    public void componentWillUnmount() {
        super.componentWillUnmount();
        mChatLayer = null;
    }

    @Override
    public boolean handleEvent(BubbleEvent<?> bubbleEvent) {
        boolean consumed = false;
        if (bubbleEvent == null || TextUtils.isEmpty(bubbleEvent.name)) {
            return false;
        }

        switch (bubbleEvent.name) {
            case "MPMMIEventBubbleLongPress":// 气泡长按事件
                // Only a non-null data map whose MPMMLMessageVO entry is a MessageVO counts; any
                // other payload leaves consumed false, so the event goes on to super.
                if (bubbleEvent.data != null && (bubbleEvent.data.get("MPMMLMessageVO") instanceof MessageVO)) {
                    MessageVO messageVO = (MessageVO) bubbleEvent.data.get("MPMMLMessageVO");
                    handleMessageLongClickEvent(messageVO);
                    consumed = true;
                }
                break;
        }
        // Short-circuits, so a handled long press is never passed to super.handleEvent.
        return consumed || super.handleEvent(bubbleEvent);
    }

    /**
     * 消息气泡长按
     */
    private void handleMessageLongClickEvent(MessageVO messageVO) {
        ChatTBSUtil.ctrlClick("Message_LongPress"); // 长按

        // A new menu service is built for each long press from the current context, identity, data
        // source and the two sub-components.
        IMessageMenuItemService<MessageFlowViewContract.Interface> messageMenuItemService = new MessageMenuItemServiceImpl(mContext, mIdentity, mDataSource, mMessageFlowWithInputOpenComponent.getMessageFlowOpenComponent(), mMessageFlowWithInputOpenComponent.getExpressionComponent());
        List<MessageMenuItem> listItem = messageMenuItemService.getMenuList(messageVO);
        // An empty or null list shows no dialog, but handleEvent still reports the event as
        // consumed.
        if (listItem == null || listItem.size() == 0) {
            return;
        }

        // Rows are added in list order, so a dialog position maps straight back to listItem; for
        // example, selecting row 1 passes listItem.get(1).
        TBSimpleListItem[] tbSimpleListItemArray = new TBSimpleListItem[listItem.size()];
        for (int i = 0; i < listItem.size(); i++) {
            tbSimpleListItemArray[i] = new TBSimpleListItem(listItem.get(i).itemName, TBSimpleListItemType.NORMAL);
        }

        new TBMaterialDialog.Builder(mContext)
                .items(tbSimpleListItemArray)
                .itemsCallback(new TBMaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(TBMaterialDialog dialog, View itemView, int position, TBSimpleListItem text) {
                        // mChatLayer is read when the item is clicked, not when the dialog opened,
                        // so it is null if the feature has unmounted in the meantime.
                        messageMenuItemService.onMenuItemLongClick(listItem.get(position), messageVO, mChatLayer);
                    }
                })
                .show();
    }
}
