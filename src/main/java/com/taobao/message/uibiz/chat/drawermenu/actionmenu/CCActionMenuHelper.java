/*
 * Watches a chat for newly arrived messages and, for each qualifying one inserted into the message
 * list, runs its action URL and records in the message's ext that this was done. The constructor
 * reads the conversation code and registers a message-service listener whose only job is to raise
 * the receiveNewMsg flag. It also hooks the message flow's insert callback, which checks inserted
 * items only while that flag is set. checkMsgAndShowDrawerMenu filters a message on three ext
 * values and runs its extActionUrl with the current user id. markShown then writes hasShownDrawer
 * back through the message service. The listener is removed in both onDestroy and unInit.
 */
package com.taobao.message.uibiz.chat.drawermenu.actionmenu;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.IAccount;
import com.taobao.message.chat.api.component.chat.ChatContract;
import com.taobao.message.chat.api.component.messageflow.MessageFlowContract;
import com.taobao.message.ui.messageflow.base.OnListChangedCallback;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.ui.biz.dynamiccard.bc.action.ActionRuleManager;
import com.taobao.message.ui.biz.dynamiccard.bc.action.ActionUtils;
import com.taobao.message.chatbiz.actionmenu.Menu;
import com.taobao.message.container.common.component.BaseComponentGroup;
import com.alibaba.mobileim.message.WxEnum;
import com.taobao.message.datasdk.facade.IDataSDKServiceFacade;
import com.taobao.message.datasdk.facade.inter.IMessageServiceFacade;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.LocalLog;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.msg.MessageService;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MessageUpdateData;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfDeleteConversationMessage;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfMessageReadState;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfMessageStatusUpdate;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfMessageUpdate;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.SendMessageProgress;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * CC action menu.
 */
public class CCActionMenuHelper extends BaseActionMenuHelper {

    private static final String TAG = "CCActionMenuHelper";
    /**
     * Set by init, or by the drawer check if that runs first; used only for the user id passed
     * with the action.
     */
    private IAccount account;

    /**
     * Values stored under HAS_SHOWN_DRAWER in a message's ext; a missing key reads as
     * NON_SHOWN_DRAWER in the drawer check.
     */
    private static final int NON_SHOWN_DRAWER = 0;
    private static final int SHOWN_DRAWER = 1;
    private static final String HAS_SHOWN_DRAWER = "hasShownDrawer";
    private static final String AMP_SHOW_TYPE = "ampShowType";
    /**
     * Raised by the SDK listener on arrival and cleared after every inserted range, so an
     * insertion is checked only when an arrival came before it; volatile so the listener's write
     * is visible where the list callback reads it.
     */
    private volatile boolean receiveNewMsg;
    private MessageService.EventListener eventListener;
    /**
     * Conversation code from the flow's params, used to address the update in markShown.
     */
    private String convCode;

    public CCActionMenuHelper(ChatContract.IChat component) {
        super((BaseComponentGroup) component);
        MessageFlowContract.IMessageFlow messageFlowInterface = component.getMessageFlowInterface();
        convCode = messageFlowInterface.getRuntimeContext().getParam().getString("conversation_code");
        // Only arrivals matter here; every other event callback is left empty.
        eventListener = new MessageService.EventListener() {
            @Override
            public void onMessageArrive(List<Message> messages) {
                receiveNewMsg = true;
            }

            @Override
            public void onMessageUpdate(List<NtfMessageUpdate> messageUpdates) {

            }

            @Override
            public void onMessageSend(List<SendMessageProgress> sendingMessages) {

            }

            @Override
            public void onMessageReadStatus(List<NtfMessageReadState> ntfMessageReadStates) {

            }

            @Override
            public void onMessageRevoke(List<NtfMessageStatusUpdate> revokeMessages) {

            }

            @Override
            public void onMessageDelete(List<NtfMessageStatusUpdate> deleteMessages) {

            }

            @Override
            public void onMessageDeleteByTag(List<String> ntfMessageReadStates) {

            }

            @Override
            public void onMessageDeleteByConversation(List<NtfDeleteConversationMessage> deleteConversationMessages) {

            }
        };
        // Registered through the same facade lookup that onDestroy and unInit use to remove it.
        GlobalContainer.getInstance().get(IDataSDKServiceFacade.class, identifier, identifierType).getMessageService().addEventListener(eventListener);
        messageFlowInterface.addOnListChangedCallback(new OnListChangedCallback<List<MessageVO>>() {
            @Override
            public void onChanged(List<MessageVO> messageVOS) {

            }

            @Override
            public void onItemRangeInserted(List<MessageVO> messageVOS, int positionStart, int itemCount) {
                if (receiveNewMsg) {
                    // With positionStart 5 and itemCount 3, indexes 5, 6 and 7 are checked; an
                    // index at or past the list size is skipped rather than read.
                    for (int i = positionStart; i < positionStart + itemCount; i++) {
                        if (i < messageVOS.size()) {
                            // originMessage must be a Message here, or the cast throws
                            // ClassCastException.
                            checkMsgAndShowDrawerMenu((Message) messageVOS.get(i).originMessage);
                        }
                    }
                }
                // Cleared even when already false, so one arrival enables checks for just the next
                // inserted range.
                receiveNewMsg = false;
            }

            @Override
            public void onItemRangeRemoved(List<MessageVO> messageVOS, int positionStart, int itemCount) {

            }

            @Override
            public void onItemRangeMoved(List<MessageVO> messageVOS, int position, int itemCount) {

            }

            @Override
            public void onItemLoad(int position) {

            }

            @Override
            public void onItemRangeChanged(List<MessageVO> messageVOS, int positionStart, int itemCount) {

            }
        });
    }

    @Override
    public void init() {
        // Registers a Menu built from the group's props as the parser for actions keyed menu.
        ActionRuleManager.getInstance().bindActionParser("menu", new Menu(componentGroup.getProps(), componentGroup));
        // The drawer check also reads this account itself if a message is inserted before this runs.
        account = AccountContainer.getInstance().getAccount(identifier);
    }

    private void checkMsgAndShowDrawerMenu(Message message) {
        // All three must hold: show type equal to DIALOG, no shown mark yet, and messageSource 1;
        // a hasShownDrawer of 1 written by an earlier markShown stops a repeat.
        int ampShowType = ValueUtil.getInteger(message.getExt(), AMP_SHOW_TYPE);
        int hasShownDrawer = ValueUtil.getInteger(message.getExt(), HAS_SHOWN_DRAWER, NON_SHOWN_DRAWER);
        int messageSource = ValueUtil.getInteger(message.getExt(), "messageSource");
        if (ampShowType == WxEnum.MessageShowType.DIALOG.getValue() && hasShownDrawer == NON_SHOWN_DRAWER && messageSource == 1) {
            // The original data is round-tripped through fastjson so extActionUrl can be read by
            // key from a JSONObject.
            String json = JSON.toJSONString(message.getOriginalData());
            JSONObject data = JSONObject.parseObject(json);
            String extActionUrl = data.getString("extActionUrl");
            if (!TextUtils.isEmpty(extActionUrl)) {
                // Reads the account here if init has not set it yet.
                if (account == null) {
                    account = AccountContainer.getInstance().getAccount(identifier);
                }
                ActionUtils.callSingleAction(context, extActionUrl, String.valueOf(account.getUserId()));
            }
            // Marked even when the URL is empty, so a qualifying message is acted on at most once
            // once the mark is stored.
            markShown(message);
        }
    }

    /**
     * 将消息改为已展示抽屉标志
     */
    private void markShown(Message message) {
        // When the facade returns no message service, nothing is written and the message stays
        // unmarked.
        IMessageServiceFacade messageService = GlobalContainer.getInstance().get(IDataSDKServiceFacade.class, identifier, identifierType).getMessageService();
        if (messageService != null) {
            Map<String, Object> extInfo = new HashMap<>(1);
            Map<String, Object> hasShownDrawerInfo = new HashMap<>(1);
            hasShownDrawerInfo.put(HAS_SHOWN_DRAWER, SHOWN_DRAWER);
            // The update nests the flag as ext.extInfo.hasShownDrawer = 1 on the message with this
            // code in convCode.
            extInfo.put("extInfo", hasShownDrawerInfo);
            MessageUpdateData data = new MessageUpdateData();
            data.setConversationCode(convCode);
            data.setCode(message.getCode());
            data.setUpdateValue("ext", extInfo);
            // The result is not awaited; failures are only logged and not retried.
            messageService.updateMessage(Collections.singletonList(data), null, new DataCallback<List<MessageUpdateData>>() {
                @Override
                public void onData(List<MessageUpdateData> data) {

                }

                @Override
                public void onError(String code, String info, Object data) {
                    LocalLog.e(TAG, "markShown error!--" + code);

                }

                @Override
                public void onComplete() {
                    LocalLog.d(TAG, "markShown success!");

                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Removes the listener registered in the constructor; unInit does the same.
        GlobalContainer.getInstance().get(IDataSDKServiceFacade.class, identifier, identifierType).getMessageService().removeEventListener(eventListener);
    }

    @Override
    public void unInit() {
        // Parent teardown runs first, then the listener registered in the constructor is removed.
        super.unInit();
        GlobalContainer.getInstance().get(IDataSDKServiceFacade.class, identifier, identifierType).getMessageService().removeEventListener(eventListener);
    }
}
