/*
 * Builds and reads the like and comment data carried on chat messages. The two buildMsgLikeBody
 * overloads assemble a LikeSendMsgModel for one liker and differ only in where the liked message's
 * author id and name come from. The getters read likeTotal, commentTotal and likeStatus from a
 * message's ext map, falling back to zero or false. updateMsgByExt writes a new ext map back
 * through the data SDK message service, and currentUserIsInGroup asks the group service whether
 * the logged-in user is a member; both adapt the SDK wrapper callback to the service-level
 * DataCallback imported here.
 */
package com.taobao.message.groupchat.interactive;

import com.taobao.message.account.AccountContainer;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.datasdk.ext.model.like.Content;
import com.taobao.message.datasdk.ext.model.like.Ext;
import com.taobao.message.datasdk.ext.model.like.LikeAndComm;
import com.taobao.message.datasdk.ext.model.like.LikeSendMsgModel;
import com.taobao.message.datasdk.ext.model.like.LikeUser;
import com.taobao.message.datasdk.facade.IDataSDKServiceFacade;
import com.taobao.message.datasdk.facade.inter.IMessageServiceFacade;
import com.taobao.message.datasdk.facade.message.NewMessageExtUtil;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.launcher.TaoIdentifierProvider;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.group.model.Group;
import com.taobao.messagesdkwrapper.messagesdk.model.FetchStrategy;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MessageUpdateData;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MsgCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LikeAndCommMsgHelper {

    private final static String TAG = ">>>>>LikeAndCommMsgHelper ";

    /**
     * Builds a payload for a single liker from a UI message. The liked author's id comes from the
     * VO's originMessage, which must be a non-null Message because it is cast and dereferenced,
     * and the author's name comes from the VO's senderName. Placeholder fields such as summary,
     * likeTotal and srcMsgId are left as empty strings, and tag is fixed to MERGE.
     */
    public synchronized static LikeSendMsgModel buildMsgLikeBody(String senderId, String senderName, String senderAvtar, String message, String srcMsgType, MessageVO messageReplyVO) {
        LikeSendMsgModel likeSendMsgModel = new LikeSendMsgModel();
        likeSendMsgModel.summary = "";
        likeSendMsgModel.templateId = "";

        likeSendMsgModel.content = new Content();
        likeSendMsgModel.content.userList = new ArrayList<LikeUser>();
        LikeUser likeUser = new LikeUser();
        likeUser.headUrl = senderAvtar;
        likeUser.nickName = senderName;
        likeUser.userId = senderId;
        likeSendMsgModel.content.userList.add(likeUser);
        likeSendMsgModel.content.likeTotal = "";
        likeSendMsgModel.content.image = message;
        likeSendMsgModel.content.likeContent = "";
        // NewMessageExtUtil turns the source type string into its numeric message type, which is
        // stored back as text.
        likeSendMsgModel.content.type = String.valueOf(NewMessageExtUtil.getMsgType(srcMsgType));

        likeSendMsgModel.ext = new Ext();
        likeSendMsgModel.ext.likeUserId = senderId;
        likeSendMsgModel.ext.likeUserName = senderName;
        likeSendMsgModel.ext.srcMsgId = "";
        likeSendMsgModel.ext.srcMsgUserId = ((Message) messageReplyVO.originMessage).getSender().getTargetId();
        likeSendMsgModel.ext.srcMsgUserName = messageReplyVO.senderName;
        likeSendMsgModel.ext.tag = "MERGE";
        likeSendMsgModel.ext.mergeDataObject = "";
        likeSendMsgModel.ext.tarId = "";
        likeSendMsgModel.ext.srcMsgType = srcMsgType;
        return likeSendMsgModel;
    }

    /**
     * Builds the same payload as the MessageVO overload, but the author name comes from srcMsgName
     * and the author id from messageTemp's sender, so messageTemp must not be null.
     */
    public synchronized static LikeSendMsgModel buildMsgLikeBody(String senderId, String senderName, String senderAvtar, String message, String srcMsgType, String srcMsgName, Message messageTemp) {
        LikeSendMsgModel likeSendMsgModel = new LikeSendMsgModel();
        likeSendMsgModel.summary = "";
        likeSendMsgModel.templateId = "";

        likeSendMsgModel.content = new Content();
        likeSendMsgModel.content.userList = new ArrayList<LikeUser>();
        LikeUser likeUser = new LikeUser();
        likeUser.headUrl = senderAvtar;
        likeUser.nickName = senderName;
        likeUser.userId = senderId;
        likeSendMsgModel.content.userList.add(likeUser);
        likeSendMsgModel.content.likeTotal = "";
        likeSendMsgModel.content.image = message;
        likeSendMsgModel.content.likeContent = "";
        likeSendMsgModel.content.type = String.valueOf(NewMessageExtUtil.getMsgType(srcMsgType));

        likeSendMsgModel.ext = new Ext();
        likeSendMsgModel.ext.likeUserId = senderId;
        likeSendMsgModel.ext.likeUserName = senderName;
        likeSendMsgModel.ext.srcMsgId = "";
        likeSendMsgModel.ext.srcMsgUserId = messageTemp.getSender().getTargetId();
        likeSendMsgModel.ext.srcMsgUserName = srcMsgName;
        likeSendMsgModel.ext.tag = "MERGE";
        likeSendMsgModel.ext.mergeDataObject = "";
        likeSendMsgModel.ext.tarId = "";
        likeSendMsgModel.ext.srcMsgType = srcMsgType;
        return likeSendMsgModel;
    }

    /**
     * Returns null only for a null message; a message with a null or empty ext still yields a
     * LikeAndComm whose fields keep their defaults. Example: with ext {likeTotal: 3}, likes read
     * as 3, while comments and status are read with the fallbacks 0 and false.
     */
    public synchronized static LikeAndComm getLikeAndComm(Message message) {
        if (message == null) {
            return null;
        }
        LikeAndComm likeAndComm = new LikeAndComm();
        Map<String, Object> map = message.getExt();
        if (map != null && !map.isEmpty()) {
            likeAndComm.setLikeTotal(ValueUtil.getInteger(map, "likeTotal", 0));
            likeAndComm.setCommentTotal(ValueUtil.getInteger(map, "commentTotal", 0));
            likeAndComm.setLikeStatus(ValueUtil.getBoolean(map, "likeStatus", false));
        }
        return likeAndComm;
    }

    /**
     * Returns null, not an empty map, for a null or empty list. Entries are keyed by message code,
     * so when two messages share a code only the later one's counts remain; the map is wrapped
     * with synchronizedMap.
     */
    public synchronized static Map<MsgCode, LikeAndComm> getLikeAndCommMap(List<Message> messages) {
        if (messages == null || messages.isEmpty()) {
            return null;
        }
        Map<MsgCode, LikeAndComm> map = Collections
                .synchronizedMap(new HashMap<MsgCode, LikeAndComm>(messages.size()));
        for (Message message : messages) {
            map.put(message.getCode(), getLikeAndComm(message));
        }
        return map;
    }

    /**
     * 从ext中获取点赞总数
     *
     * @param message
     * @return
     */
    public synchronized static int getTotalLikeNum(Message message) {
        // Zero covers three cases: a null message, a null or empty ext, and an ext without
        // likeTotal; otherwise ValueUtil converts the stored value.
        if (message == null) {
            return 0;
        }
        Map<String, Object> map = message.getExt();
        if (map != null && !map.isEmpty() && map.get("likeTotal") != null) {
            return ValueUtil.getInteger(map, "likeTotal", 0);
        } else {
            return 0;
        }
    }

    /**
     * 从ext中获取评论总数
     *
     * @param message
     * @return
     */
    public synchronized static int getTotalCommNum(Message message) {
        // Same lookup as getTotalLikeNum, but for the commentTotal key.
        if (message == null) {
            return 0;
        }
        Map<String, Object> map = message.getExt();
        if (map != null && !map.isEmpty() && map.get("commentTotal") != null) {
            return ValueUtil.getInteger(map, "commentTotal", 0);
        } else {
            return 0;
        }
    }

    /**
     * 更新本地消息的ext
     *
     * @param message
     * @param paramMap
     * @param dataCallback
     */
    public static void updateMsgByExt(final Message message, final Map paramMap, final DataCallback dataCallback) {
        // Invalid input is only logged and the callback is not called, so callers relying on
        // onComplete get nothing.
        if (message == null || paramMap == null || paramMap.isEmpty()) {
            MessageLog.d(TAG, "prams err ");
            return;
        }
        // The facade is fetched on each call from GlobalContainer, using the current account
        // identifier and the "im_cc" key. If it has no message service, nothing is sent and the
        // callback is again not called.
        IMessageServiceFacade iMessageServiceFacade = GlobalContainer.getInstance().get(IDataSDKServiceFacade.class, TaoIdentifierProvider.getIdentifier(), "im_cc")
                .getMessageService();
        if (iMessageServiceFacade != null) {
            MessageUpdateData messageUpdateData = new MessageUpdateData();
            messageUpdateData.setCode(message.getCode());
            messageUpdateData.setConversationCode(message.getConversationCode());
            // The whole paramMap is passed as the value of the ext field for the message
            // identified by its code plus conversation code.
            messageUpdateData.setUpdateValue("ext", paramMap);
            // Adapts the wrapper callback type to the service DataCallback; each event is
            // forwarded only when dataCallback is non-null.
            iMessageServiceFacade.updateMessage(Collections.singletonList(messageUpdateData), null, new com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback<List<MessageUpdateData>>() {
                @Override
                public void onData(List<MessageUpdateData> data) {
                    if (dataCallback != null) {
                        dataCallback.onData(data);
                    }
                }

                @Override
                public void onError(String code, String info, Object bizdata) {
                    if (dataCallback != null) {
                        dataCallback.onError(code, info, bizdata);
                    }
                }

                @Override
                public void onComplete() {
                    if (dataCallback != null) {
                        dataCallback.onComplete();
                    }
                }
            });
        }

    }

    /**
     * 查询当前用户是否存在于这个群聊中
     *
     * @param groupTarget
     * @param dataCallback
     */
    public static void currentUserIsInGroup(final Target groupTarget, final DataCallback<Boolean> dataCallback) {
        // dataCallback is dereferenced without a null check on every path, so it must be non-null.
        // Only the one requested group target is queried.
        GlobalContainer.getInstance().get(IDataSDKServiceFacade.class, TaoIdentifierProvider.getIdentifier(), "im_cc").getGroupService()
                .listGroupWithGroupIds(Collections.singletonList(groupTarget), FetchStrategy.REMOTE_WHILE_INVALID_LOCAL, new com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback<List<Group>>() {
                    @Override
                    public void onData(List<Group> data) {
                        if (data != null) {
                            for (Group temp : data) {
                                // Group ids are compared ignoring case. onData fires once per
                                // matching group, so if data is null or no group matches, no
                                // onData is delivered from here.
                                if (groupTarget.getTargetId().equalsIgnoreCase(temp.getTargetId())) {
                                    String selfId = AccountContainer.getUserId(TaoIdentifierProvider.getIdentifier());
                                    // Membership is tested by building a Target with type "3" and
                                    // the logged-in user's id, then checking it against the
                                    // group's member list, which relies on Target's equals.
                                    if (temp.getMembers().contains(Target.obtain("3", selfId))) {
                                        dataCallback.onData(true);
                                    } else {
                                        dataCallback.onData(false);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(String code, String info, Object bizdata) {
                        // Errors and completion are forwarded unchanged.
                        dataCallback.onError(code, info, bizdata);
                    }

                    @Override
                    public void onComplete() {
                        dataCallback.onComplete();
                    }
                });
    }
}
