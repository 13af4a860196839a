/*
 * Turns a Message into a one-line summary string, and provides helpers that find a sender's group
 * nickname and test whether a message came from the current account. getMessageSummary checks a
 * fixed order of cases before it branches on the message type: a null message, type 108 or delete
 * status 2, a stored summary, and missing content. Each type branch then reads a title or name
 * from the cast body. The name lookup blocks the calling thread on an AsyncToSyncLock until the
 * group service callback finishes. The four constructor values are shared state: identifier and
 * type select the DataSDKService, and userId and accountType identify the current account.
 */
package com.taobao.message.biz.openpointimpl;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.kit.provider.ripple.MessageSummaryProvider;
import com.taobao.message.extmodel.message.msgbody.BusinessCardMsgBody;
import com.taobao.message.extmodel.message.msgbody.ExtendMsgBody;
import com.taobao.message.extmodel.message.msgbody.FeedMsgBody;
import com.taobao.message.extmodel.message.msgbody.ImageExMsgBody;
import com.taobao.message.extmodel.message.msgbody.ShareExtraMsgBody;
import com.taobao.message.extmodel.message.msgbody.ShareGoodsMsgBody;
import com.taobao.message.extmodel.message.msgbody.ShareLiveMsgBody;
import com.taobao.message.extmodel.message.msgbody.ShareShopMsgBody;
import com.taobao.message.extmodel.message.msgbody.SystemMsgBody;
import com.taobao.message.extmodel.message.msgbody.TextMsgBody;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.lock.AsyncToSyncLock;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.group.GroupService;
import com.taobao.message.service.inter.group.model.GroupMember;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.ui.expression.messagebox.ExpressionTable;

import java.util.Collections;
import java.util.List;

public abstract class BaseMessageSummaryOpenPointProvider implements MessageSummaryProvider {
    public static transient volatile IpChange $ipChange;

    @Override
    public String getMessageSummary(Message message) {
        // When the static $ipChange hook is set, the whole call is handed to it and its result is
        // returned; the same guard opens every method here.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("getMessageSummary.(Lcom/taobao/message/service/inter/message/model/Message;)Ljava/lang/String;", new Object[]{this, message});
        }
        // A null message gets the catch-all bracketed label instead of an exception.
        if (null == message) {
            return "[其他]";
        }
        // Type 108 and delete status 2 both map to the system label, and this check comes before
        // the stored summary, so such messages never show their own summary text.
        if (message.getMsgType() == 108 || message.getDeleteStatus() == 2) {
            return "[系统消息]";
        }
        // A non-empty precomputed summary wins over anything derived from the body.
        if (!TextUtils.isEmpty(message.getSummary())) {
            return message.getSummary();
        }
        // Every typed branch below casts the content, so a null body is handled first with its own
        // fixed text.
        if (message.getMsgContent() == null) {
            return "暂无新消息";
        }
        switch (message.getMsgType()) {
            case 101:
                TextMsgBody textMsgBody = (TextMsgBody) message.getMsgContent();
                return ExpressionTable.convertExpression(textMsgBody.getText());
            case 102:
                return "[图片]";
            case 103:
                ImageExMsgBody imageExMsgBody = (ImageExMsgBody) message.getMsgContent();
                if (TextUtils.isEmpty(imageExMsgBody.getName())) {
                    return "[动画表情]";
                }
                // Wraps the image name in brackets, so a name of "smile" becomes "[smile]".
                StringBuilder imgName = new StringBuilder(imageExMsgBody.getName());
                imgName.insert(0, "[");
                imgName.append("]");
                return imgName.toString();
            case 104:
                return "[语音]";
            case 105:
                return "[视频]";
            case 106:
                SystemMsgBody systemMsgBody = (SystemMsgBody) message.getMsgContent();
                return systemMsgBody.getContent();
            case 107:
                return "[文件]";
            case 110:
                return "[卡片]";
            case 111:
                return "[宝贝]" + ((ShareGoodsMsgBody)message.getMsgContent()).getTitle();
            case 112:
                return "[店铺]" + ((ShareShopMsgBody)message.getMsgContent()).getTitle();
            case 113:
                ShareLiveMsgBody shareLiveMsgBody = (ShareLiveMsgBody) message.getMsgContent();
                if (!TextUtils.isEmpty(shareLiveMsgBody.getTitle())) {
                    return "[链接]" + shareLiveMsgBody.getTitle();
                }
                // An empty title breaks out of the switch and falls to the plain link label
                // returned at the end; case 114 does the same.
                break;
            case 114:
                ShareExtraMsgBody shareExtraMsgBody = (ShareExtraMsgBody) message.getMsgContent();
                if (!TextUtils.isEmpty(shareExtraMsgBody.getTitle())) {
                    return "[链接]" + shareExtraMsgBody.getTitle();
                }
                break;
            case 120:
                return "[名片]" + ((BusinessCardMsgBody)message.getMsgContent()).getTitle();
            case 128:
                FeedMsgBody feedMsgBody = (FeedMsgBody) message.getMsgContent();
                feedMsgBody.getTitle();
                // falls through to the extend handling
            case 137:
                // Type 137, and type 128 after falling through, read the title from an
                // ExtendMsgBody and use the bare link label when that title is empty.
                ExtendMsgBody extendMsgBody = (ExtendMsgBody) message.getMsgContent();
                return TextUtils.isEmpty(extendMsgBody.getTitle()) ? "[链接]" : extendMsgBody.getTitle();
            default:
                if (!TextUtils.isEmpty(message.getSummary())) {
                    return message.getSummary();
                }
                return "[其他]";
        }
        // Reached only from the 113 and 114 branches when their title is empty.
        return "[链接]";
    }

    /**
     * Looks up the sender's member record in the conversation's group and returns its nickname,
     * blocking until the callback ends. It returns an empty string when no member comes back and
     * null when no GroupService is available.
     */
    private String syncGetGroupMemberName(Message message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("syncGetGroupMemberName.(Lcom/taobao/message/service/inter/message/model/Message;)Ljava/lang/String;", new Object[]{this, message});
        }
        // The lock lets this thread wait for the asynchronous callback below, and process()
        // releases it.
        final AsyncToSyncLock asyncToSyncLock = new AsyncToSyncLock();
        GroupService groupService = GlobalContainer.getInstance().get(DataSDKService.class, identifier, type).getGroupService();
        if (groupService != null) {
            final StringBuilder nameBuilder = new StringBuilder();
            // Queries only the sender within the conversation target, using
            // REMOTE_WHILE_LACK_LOCAL as the fetch strategy.
            groupService.listGroupMembersWithTargets(message.getConversationIdentifier().getTarget(), Collections
                .singletonList(message.getSender()), FetchStrategy.REMOTE_WHILE_LACK_LOCAL, new DataCallback<Result<List<GroupMember>>>() {
                public static transient volatile IpChange $ipChange;

                // Holds the first member delivered by onData until process() reads it; a null or
                // empty result leaves it null.
                private GroupMember groupMember;

                @Override
                public void onData(Result<List<GroupMember>> data) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onData.(Lcom/taobao/message/model/Result;)V", new Object[]{this, data});
                    } else if (data != null && data.getData() != null && data.getData().size() > 0) {
                        this.groupMember = data.getData().get(0);
                    }
                }

                @Override
                public void onComplete() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onComplete.()V", new Object[]{this});
                    } else {
                        // onComplete and onError both end in process(), so the waiting thread is
                        // released on success or failure.
                        process();
                    }
                }

                @Override
                public void onError(String errorCode, String errorInfo, Object postData) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, errorCode, errorInfo, postData});
                    } else {
                        process();
                    }
                }

                private void process() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("process.()V", new Object[]{this});
                        return;
                    }
                    GroupMember groupMember = this.groupMember;
                    if (groupMember != null) {
                        // The nickname goes into the builder shared with the outer method, which
                        // reads it once tryWait returns.
                        nameBuilder.append(groupMember.getNickName());
                    }
                    asyncToSyncLock.tryNotify();
                }
            });
            asyncToSyncLock.tryWait();
            return nameBuilder.toString();
        }

        return null;
    }

    /**
     * True only when the sender is non-null and both its target id and target type equal the
     * stored userId and accountType.
     */
    private boolean isMessageSendByMe(Message message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean)ipChange.ipc$dispatch("isMessageSendByMe.(Lcom/taobao/message/service/inter/message/model/Message;)Z", new Object[]{this, message})).booleanValue();
        } else if (message.getSender() != null
            && TextUtils.equals(message.getSender().getTargetId(), this.userId)
            && TextUtils.equals(message.getSender().getTargetType(), this.accountType)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * identifier and type pick the DataSDKService instance from GlobalContainer; userId and
     * accountType describe the current account for isMessageSendByMe.
     */
    private String identifier;
    private String type;
    private String userId;
    private String accountType;

    public BaseMessageSummaryOpenPointProvider(String identifier, String type, String userId, String accountType) {
        this.identifier = identifier;
        this.type = type;
        this.userId = userId;
        this.accountType = accountType;
    }
}
