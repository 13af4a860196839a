/*
 * Serves message-list roaming requests from the cloud. handle reads the cursor, conversation and
 * fetch type from the request, picks a time anchor and starts a CloudMessageLoadSource that
 * reports to the given callback. Fetches of older messages load from the summary time when there
 * is no cursor, or from the cursor's send time when there is one. Fetches of newer messages need a
 * cursor; without one they return the local data unchanged. Each started load replaces
 * mCloudMessageLoadSource, so removeCallBack only detaches the most recent one.
 */
package com.taobao.message.biz.cloud;

import com.taobao.message.datasdk.kit.provider.ripple.ListMessageData;
import com.taobao.message.datasdk.kit.provider.ripple.LocalAndRemoteMessage;
import com.taobao.message.datasdk.kit.provider.ripple.openpoint.MessageListRoamOpenPointProvider;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.message.FetchType;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.List;

public class CloudMessageNode implements MessageListRoamOpenPointProvider {

    public static final String KEY_CONVERSATION_TIME = "conversationTime";
    public final static String KEY_TRIBEID = "tribeId";
    private String mIdentity;
    private String mBizType;
    /**
     * Most recent load source started by handle; it is kept so that removeCallBack can reach it.
     */
    private CloudMessageLoadSource mCloudMessageLoadSource;

    public CloudMessageNode(String identity,String identifier) {
        this.mIdentity = identity;
        mBizType = identifier;
    }

    @Override
    public boolean handle(ListMessageData<List<Message>> listListMessageData, DataCallback<ListMessageData<LocalAndRemoteMessage<Message>>> callback) {

        if (listListMessageData == null && Env.isDebug()) {
            throw new RuntimeException("listListMessageData is null ");
        }

        Message cursor = listListMessageData.getCursor();
        Conversation conversation = listListMessageData.getConversation();
        String targetId = listListMessageData.getConversationCode().getCode();
        // Anchor time for a first page. It is the conversation's latest summary time; the current
        // time is used instead when any link of that lookup chain is missing and it throws, or
        // when the lookup yields 0.
        long conversationTime = 0;
        try {
            conversationTime = listListMessageData.getConversation().getConvContent().getMsgSummary().getMessageTime();
        }catch (Exception e) {
            e.printStackTrace();
        }

        if (conversationTime == 0) {
            conversationTime = ConfigManager.getInstance().getTimeProvider().getCurrentTimeStamp();
        }

        // Older messages: with no cursor the load starts from the anchor time. With a cursor it
        // passes the cursor's send time and true as the last argument, where the newer-message
        // path passes false.
        if (listListMessageData.getFetchType() == FetchType.FetchTypeOld) {
            if (cursor == null) {
                CloudMessageLoadSource loadSource = mCloudMessageLoadSource = new CloudMessageLoadSource(mIdentity,mBizType, targetId, -1, conversation.getConversationIdentifier().getEntityType());
                loadSource.loadMessage(listListMessageData.getCount(), conversationTime, listListMessageData, callback);
            } else {
                CloudMessageLoadSource loadSource = mCloudMessageLoadSource = new CloudMessageLoadSource(mIdentity,mBizType, targetId, -1, conversation.getConversationIdentifier().getEntityType());
                loadSource.loadMoreMessage(cursor.getSendTime(), listListMessageData.getCount(), listListMessageData, callback,true);
            }
        } else {
            if (cursor == null) {
                //No cursor: return the local data without fetching new messages from the cloud.
                MessageLog.e("CloudMessageLoadManager.", "FetchTypeNew cursor is null");
                // Wraps the incoming request data as the result and completes at once. It returns
                // false, the only path that starts no load source; every other path returns true.
                ListMessageData<LocalAndRemoteMessage<Message>> result = new ListMessageData<>(listListMessageData);
                callback.onData(result);
                callback.onComplete();
                return false;
            } else {
                CloudMessageLoadSource loadSource = mCloudMessageLoadSource = new CloudMessageLoadSource(mIdentity,mBizType, targetId, -1, conversation.getConversationIdentifier().getEntityType());
                loadSource.loadMoreMessage(cursor.getSendTime(), listListMessageData.getCount(), listListMessageData, callback, false);
            }
        }
        return true;
    }

    /**
     * 取消加载源的回调
     */
    public void removeCallBack() {
        // Only the last source is reached; sources started by earlier handle calls keep their
        // callbacks.
        if (mCloudMessageLoadSource != null) {
            mCloudMessageLoadSource.removeCallBack();
        }
    }
}
