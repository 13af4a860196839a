/*
 * Keeps read receipts current for one chat's message flow. The constructor registers a list
 * listener, so inserted or changed items run markMsgReadForSpecialCase, which marks earlier unread
 * outgoing messages as read and saves them through updateMsgReadStatus. checkMessageReadStatus
 * instead gathers sent, unread outgoing messages, refetches them from the server and passes any
 * nonzero read status to the same update path. readStatusReqCache is shared between calls so a
 * message code is requested again only after a failed request.
 */
package com.taobao.message.ui.chat;

import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.IAccount;
import com.taobao.message.extmodel.message.MessageExtUtil;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.message.MessageService;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.message.model.MsgCode;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.ui.messageflow.MessageFlowOpenComponent;
import com.taobao.message.ui.messageflow.base.OnListChangedCallback;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.wangxin.util.TBWangxinConfigUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 *
 * 消息已读逻辑辅助类
 *
 */

public class BcMessageReadHelper {

    private final MessageFlowOpenComponent messageFlowOpenComponent;
    /**
     * Together with identifierType, selects both the account used for the feature switch and the
     * DataSDKService instance that supplies the MessageService.
     */
    private final String identifier;
    private final String identifierType;
    private static final String TAG = "BcMessageReadHelper";
    //缓存发出状态请求接口的消息，防止重复请求
    private Set<MsgCode> readStatusReqCache = new HashSet<>();

    public BcMessageReadHelper(MessageFlowOpenComponent messageFlowOpenComponent, final String identifier, String identifierType) {
        this.messageFlowOpenComponent = messageFlowOpenComponent;
        // Only insert and change events trigger marking; both pass the component's current list
        // rather than the callback's data argument.
        this.messageFlowOpenComponent.addOnListChangedCallback(new OnListChangedCallback<List<MessageVO>>(){
            @Override
            public void onChanged(List<MessageVO> data) {
            }

            @Override
            public void onItemLoad(int index) {
            }

            @Override
            public void onItemRangeMoved(List<MessageVO> data, int index, int count) {
                //do nothing
            }

            @Override
            public void onItemRangeInserted(List<MessageVO> data, int index, int count) {
                try{
                    // Any Throwable is caught and logged, so a failure while marking never reaches
                    // the message flow that fired the event.
                    markMsgReadForSpecialCase(messageFlowOpenComponent.getMessageVOList(), index, count);
                }catch (Throwable throwable){
                    MessageLog.e(TAG, "onItemRangeInserted::markMsgReadForSpecialCase::::" + throwable.getMessage());
                }

            }

            @Override
            public void onItemRangeRemoved(List<MessageVO> data, int index, int count) {
                //do nothing
            }

            @Override
            public void onItemRangeChanged(List<MessageVO> data, int index, int count) {
                try{
                    markMsgReadForSpecialCase(messageFlowOpenComponent.getMessageVOList(), index, count);
                }catch (Throwable throwable){
                    MessageLog.e(TAG, "onItemRangeChanged::markMsgReadForSpecialCase::::" + throwable.getMessage());
                }

            }
        });
        this.identifier = identifier;
        this.identifierType = identifierType;
    }

    /**
     * 检查发出的消息状态
     */
    public void checkMessageReadStatus() {

        // A null account does not stop the check; only a found account whose switch is off returns
        // early.
        IAccount account = AccountContainer.getInstance().getAccount(identifier);
        if (account != null && !TBWangxinConfigUtils.enableMessageRead(account.getLongNick())) {
            return;
        }
        List<MessageVO> messageVOList = messageFlowOpenComponent.getMessageVOList();
        List<MsgCode> needRequestMessages = new ArrayList<>();
        for (MessageVO messageVO : messageVOList
                ) {
            // Items whose origin message is null or has no unread info are skipped.
            Message currentMessage = (Message) messageVO.originMessage;
            if (currentMessage != null && currentMessage.getUnReadInfo() != null) {
                // headType 2：己方发出的消息；sendStatus 12：发送成功
                if (messageVO.headType == 2 && currentMessage.getUnReadInfo().getReadStatus() == 0 && currentMessage.getSendStatus() == 12) {
                    MsgCode msgCode = ((Message) messageVO.originMessage).getMsgCode();
                    // Codes are cached before the request is sent, so a second call made while it
                    // is pending will not ask for the same message again.
                    if (!readStatusReqCache.contains(msgCode)) {
                        needRequestMessages.add(msgCode);
                        readStatusReqCache.add(msgCode);
                    }
                }

            }
        }

        // Nothing new to ask for, so no service call is made.
        if (needRequestMessages.size() == 0) {
            return;
        }
        //如果发出，没有读状态，去服务端查一把。
        MessageService messageService = GlobalContainer.getInstance().get(DataSDKService.class, identifier, identifierType).getMessageService();
        if (messageService != null) {
            // FORCE_REMOTE makes the service fetch from the server, which holds the current read
            // status.
            messageService.listMessageByMessageCode(needRequestMessages, FetchStrategy.FORCE_REMOTE, null, null, new DataCallback<Result<List<Message>>>() {
                @Override
                public void onData(Result<List<Message>> data) {
                    if (data == null || data.getData() == null || data.getData().size() <= 0){
                        return;
                    }
                    updateMsgReadStatus(data.getData());
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onError(String errorCode, String errorMessage, Object errorData) {
                    // Dropping the codes on failure lets the next check retry them. On success
                    // they stay cached, so they are not requested again even if the result is
                    // still unread.
                    readStatusReqCache.removeAll(needRequestMessages);
                }
            });
        }
    }

    /**
     * 将消息的已读状态更新到消息服务
     */
    private void updateMsgReadStatus(List<Message> messageList) {

        // Each message maps to a one-entry field map; only messages whose read status is nonzero
        // are included, with that value under "readStatus".
        Map<Message, Map<String, Object>> messageUpdatedMap = new HashMap<>(messageList.size());
        for (Message m :
                messageList) {
            if ( m.getUnReadInfo().getReadStatus() != 0) {
                Map<String, Object> map = new HashMap<>(1);
                map.put("readStatus", m.getUnReadInfo().getReadStatus());
                messageUpdatedMap.put(m, map);
            }
        }

        // Skips the service call when every message was still unread.
        if (messageUpdatedMap.size() == 0 ){
            //None need be updated.
            return;
        }
        MessageService messageService = GlobalContainer.getInstance().get(DataSDKService.class, identifier, identifierType).getMessageService();
        if (messageService != null){
            messageService.updateMessage(messageUpdatedMap, new DataCallback<Map<Message, Message>>() {
                @Override
                public void onData(Map<Message, Message> data) {
                    if (MessageLog.isDebug()){
                        MessageLog.d(TAG,"markMessageRead success!");
                    }
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(String errorCode, String errorMessage, Object errorData) {
                    MessageLog.e(TAG,"markMessageRead failed!" + errorCode + ", "+errorMessage);
                }
            });
        }
    }

    /**
     * count is only checked to be positive: the scan always runs from index to the end of the
     * list. For example, index 3 in a list of 8 items visits items 3 through 7.
     */
    private void markMsgReadForSpecialCase(List<MessageVO> messageVOList, int index, int count){
        if (messageVOList == null || index < 0 || index >= messageVOList.size() || count <= 0){
            return;
        }
        List<Message> updateList = new ArrayList<>();
        //对每条非己方发出的消息，向前查找己方的未读消息并改为已读，遇到第10条及以后的己方消息时停止
        for (int i = index; i < messageVOList.size(); i ++) {
            Message msg = (Message) messageVOList.get(i).originMessage;
            if (msg == null || MessageExtUtil.getDirection(msg) == MessageExtUtil.Direction.SEND.getValue()){
                continue;
            }
            // tenCount counts every earlier position stepped over, including received items, but
            // the break is tested only on non-received items. If items 14 down to 6 are received
            // and item 5 is not, item 5 is handled at a count of 10 and the walk stops there.
            int tenCount = 0;
            for (int j = i - 1; j >= 0; j--) {
                tenCount++;
                Message m2 = (Message) messageVOList.get(j).originMessage;
                if (m2 != null && MessageExtUtil.getDirection(m2) != MessageExtUtil.Direction.RECEIVE.getValue()){
                    // Messages of type 104 or 105 are never marked, though they still count toward
                    // the stop check.
                    if (m2.getMsgType() != 104
                            && m2.getMsgType() != 105
                            && m2.getUnReadInfo() != null && m2.getUnReadInfo().getReadStatus() == 0){
                        //未读改已读
                        m2.getUnReadInfo().setReadStatus(1);
                        // The in-memory status is set to 1 before saving, so a message reached
                        // from several later received items fails the unread test the next time
                        // and is added only once.
                        updateList.add(m2);
                    }
                    if (tenCount >= 10){
                        break;
                    }
                }
            }
        }
        // All marked messages are sent in one batch; nothing is sent if none changed.
        if (updateList.size() > 0){
            updateMsgReadStatus(updateList);
        }
    }

}
