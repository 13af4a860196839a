/*
 * Marks conversations as read in local storage. The four-argument method edits each conversation's
 * localData in place: it zeroes unread_number, raises unread_number_time and, unless turned off,
 * raises offsetTime to lastMessageTime. It records only the changed conversations into a
 * caller-supplied map keyed by conversation code. The three-argument method builds that map and
 * runs the edit. Only if something changed does it pass the map to updateLocalConversations with
 * the default merge strategy, which writes the store and reports an update event.
 */
package com.taobao.message.datasdk.ripple.datasource.node.conversationupdate;

import com.taobao.message.constant.ConversationConstant;
import com.taobao.message.datasdk.kit.chain.ChainExecutor;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationCode;
import com.taobao.message.service.inter.conversation.model.ConversationHelper;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractConversationLocalReadedNode<IN_PARAM, OUT_PARAM> extends AbstractConversationUpdateNode<IN_PARAM, OUT_PARAM> {

    /**
     * Rebuilt for each conversation in the loop so that log lines carry that conversation's code.
     */
    private String TAG;

    public AbstractConversationLocalReadedNode(IdentifierSupport identifierSupport, ChainExecutor chainExecutor) {
        super(identifierSupport, chainExecutor);
    }

    @Override
    public String getEventType() {
        return ConversationConstant.Event.CONVERSATION_UPDATE_EVENT_TYPE;
    }

    /**
     * 标记为已读，本地数据修改
     */
    public void updateLocalConversationReadNumberAndOffsetTime(List<Conversation> conversations, Map<String, Object> params,
                                                               Map<ConversationCode, Map<String, Object>> updateParams,
                                                               Map<String, Object> extInfo) {
        for (Conversation conversation : conversations) {
            TAG = "ConvLocalReaded-"+conversation.getConvCode();
            boolean needUpdate = false;
            Map<String, String> localData = ConversationHelper.getLocalData(conversation);
            int unReadNum = ConversationHelper.getConversationUnreadNum(conversation);
            MessageLog.i(TAG, "unReadNum = " + unReadNum);
            // Any nonzero count, negative included, is reset to the string "0", since localData
            // holds string values.
            if (unReadNum!=0) {
                ConversationHelper.getLocalData(conversation).put("unread_number", String.valueOf(0));
                needUpdate = true;
            }

            // Missing keys read as 0, so a conversation without lastMessageTime never moves its
            // unread_number_time. Example: lastMessageTime 2000 and unread_number_time 1500 set
            // unread_number_time to "2000"; equal values leave it as is.
            long lastMsgTime = ValueUtil.getLong(ConversationHelper.getLocalData(conversation), "lastMessageTime", 0);
            long unReadNumTime = ValueUtil.getLong(ConversationHelper.getLocalData(conversation), "unread_number_time", 0);
            MessageLog.i(TAG, "lastMsgTime = " + lastMsgTime + ", unreadNumTime = " + unReadNumTime);
            if (lastMsgTime > unReadNumTime) {
                ConversationHelper.getLocalData(conversation)
                        .put("unread_number_time", String.valueOf(lastMsgTime));

                needUpdate = true;
            }
            // The offset step runs unless params carries markReadUpdateOffsetTime=false; a missing
            // key or a null params counts as true.
            if (ValueUtil.getBoolean(params, "markReadUpdateOffsetTime", true)) {
                boolean upDate = false;
                // Read again from localData; the step above does not change lastMessageTime, so
                // this yields the same value.
                lastMsgTime = ValueUtil.getLong(ConversationHelper.getLocalData(conversation), "lastMessageTime", 0);
                long offsetTime = ConversationHelper.getConversationOffsetTime(conversation);
                MessageLog.i(TAG, "lastMsgTime="+lastMsgTime+", convOffsetTime="+offsetTime);
                // A lastMessageTime of 0, including a missing one, leaves upDate false, so
                // offsetTime is never set to 0. Otherwise offsetTime only moves forward, e.g.
                // offset 1800 with last 2000 stores "2000".
                if (lastMsgTime > 0) {
                    upDate = (lastMsgTime > offsetTime);
                }
                if (upDate) {
                    ConversationHelper.getLocalData(conversation)
                            .put("offsetTime", String.valueOf(lastMsgTime));
                    needUpdate = true;
                }
            }

            // Only changed conversations enter updateParams. An entry that already exists for the
            // code is reused, so other keys the caller put there stay, while localData is replaced
            // by the whole edited map.
            if (needUpdate) {
                Map<String, Object> updateParam = updateParams.get(conversation.getConvCode());
                if (updateParam == null) {
                    updateParam = new HashMap<>();
                    updateParams.put(conversation.getConvCode(), updateParam);
                }
                updateParam.put("localData", ConversationHelper.getLocalData(conversation));
            }
        }
    }

    /**
     * 标记为已读，本地数据修改
     */
    public boolean updateLocalConversationReadNumberAndOffsetTime(List<Conversation> conversations, Map<String, Object> params, Map<String, Object> extInfo) {
        // Null or empty input returns false. False also means nothing needed changing, and true
        // means the store was written and an event reported.
        if (CollectionUtil.isEmpty(conversations)) {
            return false;
        }
        Map<ConversationCode, Map<String, Object>> updateParams = new HashMap<>();
        updateLocalConversationReadNumberAndOffsetTime(conversations, params, updateParams, extInfo);
        if(MessageLog.isDebug()) {
            MessageLog.d("RippleSDK.", identifierSupport.getType()+" updateConvNumber("+updateParams);
        }
        // Skips the store write and the report when every conversation was already fully read.
        if (CollectionUtil.isEmpty(updateParams)) {
            return false;
        }
        // The two-argument overload means merge strategy and needComposeData=true, and that key is
        // added to extInfo.
        updateLocalConversations(updateParams, extInfo);

        return true;
    }

}
