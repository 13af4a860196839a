/*
 * Handles a long press on a message bubble by building a menu service around the chat's
 * message-flow component, trimming its menu to one entry, and showing the result in a list dialog.
 * componentWillMount stores the chat layer and subscribes to the "DefaultChatComponent" lookup,
 * which fills the component field. handleMessageLongClickEvent dereferences that field without a
 * check, so a long press must arrive after the component has been delivered. Picking a dialog
 * entry passes it back to the same service together with the chat layer, which
 * componentWillUnmount sets to null.
 */
package com.taobao.message.chatbiz.feature.multi;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.taobao.message.chatbiz.ChatTBSUtil;
import com.taobao.message.chatbiz.feature.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.ui.biz.MessageFlowWithInputOpenComponent;
import com.taobao.message.ui.event.IMessageListOperationListener;
import com.taobao.message.ui.event.MessageMenuItemServiceImpl;
import com.taobao.message.ui.layer.ChatLayer;
import com.taobao.message.ui.menuitem.MessageMenuItem;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.uikit.extend.component.unify.Dialog.TBMaterialDialog;
import com.taobao.uikit.extend.component.unify.Dialog.TBSimpleListItem;
import com.taobao.uikit.extend.component.unify.Dialog.TBSimpleListItemType;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息长按菜单
 */
@ExportExtension
public class MsgLongClickCopyFeature extends ChatBizFeature {
    public static final String NAME = "extension.message.chat.msgLongClickCopy";

    private ChatLayer mChatLayer;
    private MessageFlowWithInputOpenComponent mMessageFlowWithInputOpenComponent;


    @Override
    @NonNull
    public String getName() {
        return NAME;
    }

    @Override
    public void componentWillMount(@NonNull ChatLayer chatLayer) {
        super.componentWillMount(chatLayer);
        // The subscription is added to mDisposables so it belongs to this feature; the component
        // field stays null until the lookup emits.
        mDisposables.add(observeComponentById("DefaultChatComponent", MessageFlowWithInputOpenComponent.class)
                .subscribe(messageFlowWithInputOpenComponent -> {
                    mMessageFlowWithInputOpenComponent = messageFlowWithInputOpenComponent;
                }));
        mChatLayer = chatLayer;
    }


    @Override
    public void componentWillUnmount() {
        super.componentWillUnmount();
        mChatLayer = null;
    }

    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        boolean hasHandle = false;
        // A null event or one with an empty name returns false at once and is not passed to super.
        if(event == null || TextUtils.isEmpty(event.name)){
            return hasHandle;
        }
        switch (event.name){
            case "MPMMIEventBubbleLongPress":
                // The instanceof test also rejects a missing value, so the cast below cannot see
                // null or another type.
                if(event.data != null &&
                        event.data.get("MPMMLMessageVO") instanceof MessageVO){
                    handleMessageLongClickEvent((MessageVO)event.data.get("MPMMLMessageVO"));
                    hasHandle = true;
                }
                break;
        }

        // A handled long press returns true and skips super; any other event is left to the base
        // class.
        return hasHandle || super.handleEvent(event);
    }

    private void handleMessageLongClickEvent(MessageVO messageVO){
        ChatTBSUtil.ctrlClick("Message_LongPress");
        MessageMenuItemServiceImpl messageMenuItemService = new MessageMenuItemServiceImpl(
                mContext,
                mIdentity,
                mDataSource,
                mMessageFlowWithInputOpenComponent.getMessageFlowOpenComponent(),
                mMessageFlowWithInputOpenComponent.getExpressionComponent());
        messageMenuItemService.setMessageTimeMenuItemListener(mMessageFlowWithInputOpenComponent.getMessageFlowOpenComponent());
        messageMenuItemService.setIMessageListOperationListener(new IMessageListOperationListener() {
            // Keeps only the first item whose itemId is 0, editing the given list in place and
            // returning it. For ids [2, 0, 5, 0] the list becomes the single first id-0 item; with
            // no id 0 it becomes empty; a null list is returned as null.
            @Override
            public List<MessageMenuItem> getCustomMessageLongClickMenu(MessageVO messageVO, List<MessageMenuItem> menuItems) {
                // 只保留第一个 itemId 为 0 的菜单项
                List<MessageMenuItem> items = new ArrayList<>();
                if (menuItems != null) {
                    for (MessageMenuItem menuItem : menuItems) {
                        if (menuItem.itemId == 0) {
                            items.add(menuItem);
                            break;
                        }
                    }
                    menuItems.clear();
                    menuItems.addAll(items);
                }
                return menuItems;
            }

            @Override
            public boolean doCustomMessageLongClickMenu(MessageMenuItem menuItem, MessageVO messageVO) {
                return false;
            }
        });

        List<MessageMenuItem> menuItems = messageMenuItemService.getMenuList(messageVO);
        // An empty result, for example when no item has id 0, shows no dialog.
        if (menuItems == null || menuItems.size() == 0) {
            return;
        }
        // Dialog rows are built in list order, so the index given to the callback maps directly to
        // menuItems.get(index).
        TBSimpleListItem[] itemstr = new TBSimpleListItem[menuItems.size()];
        for (int i = 0; i < menuItems.size(); i++) {
            itemstr[i] = new TBSimpleListItem(menuItems.get(i).itemName, TBSimpleListItemType.NORMAL);
        }
        new TBMaterialDialog.Builder(mContext).items(itemstr).itemsCallback((dialogInner, view1, index, name) -> {
            messageMenuItemService.onMenuItemLongClick(menuItems.get(index), messageVO,mChatLayer);
        })
                .show();
    }
}
