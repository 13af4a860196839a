/*
 * Handles taps on like bubbles in a chat. A like-click event checks who the current user is: in a
 * group ("G") chat by group membership, in other chats by profile. Either path then sends a like
 * through InteractiveService. The result of that call is written back into the message's ext map
 * as the like status and count. A separate tips-cancel event, and the like write-back, both clear
 * the first-like tips flags in the same ext map, so the stored message drives what the bubble
 * shows.
 */
package com.taobao.message.groupchat.interactive;

import android.support.annotation.NonNull;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.chat.component.chat.ChatBizFeature;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.ui.messageflow.view.extend.sharegoods.ShareGoodsMsgVO;
import com.taobao.message.ui.messageflow.view.extend.image.Image;
import com.taobao.message.ui.messageflow.view.extend.video.Video;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.datasdk.facade.IDataSDKServiceFacade;
import com.taobao.message.datasdk.facade.inter.IMessageServiceFacade;
import com.taobao.message.datasdk.facade.inter.IProfileServiceFacade;
import com.taobao.message.groupbiz.MemberMerge;
import com.taobao.message.groupbiz.MemberMergeImpl;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.TextUtils;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.launcher.TaoIdentifierProvider;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.group.model.GroupMember;
import com.taobao.messagesdkwrapper.messagesdk.model.FetchStrategy;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MessageUpdateData;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MsgCode;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MsgLocate;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.Profile;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.ProfileParam;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 点赞气泡的点击事件处理
 */
@ExportExtension
public class LikeClickFeature extends ChatBizFeature {
    /**
     * Key returned by getName() to identify this feature.
     */
    public static final String NAME = "extension.message.chat.LikeClickFeature";
    private static final String TAG = ">>>>LikeClickFeature";

    /**
     * Adds nothing to the parent's mount step; kept as an override point.
     */
    @Override
    public void componentWillMount(@NonNull AbsComponentGroup componentGroup) {
        super.componentWillMount(componentGroup);
    }

    /**
     * Handles two bubble events and passes all others to the parent. The like click is passed on
     * to the parent after it is handled, so other handlers still see it. The tips-cancel event is
     * consumed here.
     */
    @Override
    public boolean handleEvent(BubbleEvent<?> bubbleEvent) {

        if (equalsEvent(bubbleEvent, "EVENT_MESSAGE_STAR_COMM_STAR_CLICK")) {
            MessageLog.d(TAG, ">>>>>>handleEvent EVENT_MESSAGE_STAR_COMM_STAR_CLICK");
            // Direct cast with no type check, unlike the cancel branch below; handleClick only
            // guards against null.
            MessageVO liveMessage = (MessageVO) bubbleEvent.object;

            handleClick(liveMessage);
            return super.handleEvent(bubbleEvent);
        } else if (equalsEvent(bubbleEvent, "EVENT_MESSAGE_STAR_COMM_STAR_CLICK_TIPS_CANCLE")) {
            MessageLog.d(TAG, ">>>>>>handleEvent EVENT_MESSAGE_STAR_COMM_STAR_CLICK_TIPS_CANCLE");
            MessageVO liveMessage = null;
            // A payload of any other type leaves the message null, and the event is reported as
            // not handled.
            if (bubbleEvent.object instanceof MessageVO) {
                liveMessage = (MessageVO) bubbleEvent.object;
            }
            final MessageVO messageVO = liveMessage;

            if (messageVO == null) {
                return false;
            }

            // Only a stored Message carries the ext map that holds the tips flags, so other origin
            // types are skipped but still count as handled.
            if (messageVO.originMessage instanceof Message) {
                setTipsShowUpdate(( Message) messageVO.originMessage);

            }
            // Returning true stops the parent from also handling the cancel event.
            return true;

        }

        return super.handleEvent(bubbleEvent);
    }

    // 102: 图片, 105: 视频, 111: 分享商品
    private String getImgUrl(MessageVO liveMessage) {
        // Picks a preview picture for the like body. Images fall back from previewUrl to bigUrl to
        // originalUrl, taking the first one that is not empty.
        if (liveMessage.msgType == 102) {
            if (liveMessage.content instanceof Image) {
                Image imgContent = (Image) liveMessage.content;
                if (!TextUtils.isEmpty(imgContent.previewUrl)) {
                    return imgContent.previewUrl;
                }
                if (!TextUtils.isEmpty(imgContent.bigUrl)) {
                    return imgContent.bigUrl;
                }
                if (!TextUtils.isEmpty(imgContent.originalUrl)) {
                    return imgContent.originalUrl;
                }
            }
        } else if (liveMessage.msgType == 105) {
            if (liveMessage.content instanceof Video) {
                Video videoContext = (Video) liveMessage.content;
                if (!TextUtils.isEmpty(videoContext.previewUrl)) {
                    return videoContext.previewUrl;
                }
            }
        } else if (liveMessage.msgType == 111) {
            if (liveMessage.content instanceof ShareGoodsMsgVO) {
                ShareGoodsMsgVO goodsMsgViewModel = (ShareGoodsMsgVO) liveMessage.content;
                if (!TextUtils.isEmpty(goodsMsgViewModel.picUrl)) {
                    return goodsMsgViewModel.picUrl;
                }
            }
        }
        // Any other type, a content mismatch or all URLs empty gives "", never null, so the JSON
        // body always has a string here.
        return "";
    }

    //按会话类型分发点赞
    private void handleClick(MessageVO messageVO) {
        if (messageVO == null) {
            return;
        }
        // The entity type is compared ignoring case, so "g" also takes the group-member path.
        if (mEntityType.equalsIgnoreCase("G")) {
            iAmInGroupLike(messageVO);
        } else {
            //非群聊时不校验群成员身份
            iAmNotInGroupLike(messageVO);
        }
    }

    private void iAmNotInGroupLike(MessageVO messageVO) {
        // For non-group chats, the liker's name and avatar come from their own profile rather than
        // a group member record.
        IProfileServiceFacade profileService = GlobalContainer.getInstance().get(IDataSDKServiceFacade.class, TaoIdentifierProvider.getIdentifier(), "im_cc").getProfileService();
        final String likeUserId = AccountContainer.getUserId(TaoIdentifierProvider.getIdentifier());//点赞用户id也用来发消息
        // Asks for the profile of the logged-in user only, keyed by the same user id that is later
        // sent as the liker.
        ProfileParam profileParam = new ProfileParam(Target.obtain("3", likeUserId));
        // A one-slot array so the anonymous callback can update it. It is created anew on each
        // click, so it only compares matches within one onData delivery.
        final String[] lastLikedUserId = new String[]{null};
        profileService.listProfile(Collections.singletonList(profileParam), FetchStrategy.REMOTE_WHILE_INVALID_LOCAL, new DataCallback<List<Profile>>() {

            @Override
            public void onData(List<Profile> profiles) {
                if (profiles != null) {
                    for (Profile profile : profiles) {
                        // Only profile entries whose target id matches the current user, ignoring
                        // case, lead to a like.
                        if (profile.getTarget().getTargetId().equalsIgnoreCase(likeUserId)) {

                            final String likerUserId = AccountContainer.getUserId(TaoIdentifierProvider.getIdentifier());    //点赞用户id也用来发消息
                            final String likeUserInfo = profile.getDisplayName();


                            String likeAvatarUrl = profile.getAvatarURL();


                            // Rules for this match: the first match stores the id and likes. A
                            // later match with the same id returns and ends the loop. A different
                            // or empty id falls through and likes again.
                            String toUserId = lastLikedUserId[0];
                            if (toUserId == null) {
                                lastLikedUserId[0] = likerUserId;
                            } else if (!TextUtils.isEmpty(likerUserId)) {
                                if (!likerUserId.equals(lastLikedUserId[0])) { //同一用户不重复点赞
                                } else {
                                    return;
                                }
                            }
                            doLike(likerUserId, likeUserInfo, likeAvatarUrl, messageVO);
                        }
                    }
                }
            }

            // Completion and errors of the profile lookup are ignored, so a failed lookup sends no
            // like and leaves the message ext unchanged.
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(String s, String s1, Object o) {

            }
        });
    }

    /**
     * Builds the like body and sends it. Its outcome is then recorded on the local message via
     * updateMsgLiked.
     */
    private void doLike(String likerUserId, String likeUserInfo, String likeAvatarUrl, MessageVO messageVO) {
        // The message type is passed as a string, for example 102 becomes "102". The picture URL
        // comes from getImgUrl and may be empty.
        String body = JSON.toJSONString(LikeAndCommMsgHelper.buildMsgLikeBody(likerUserId, likeUserInfo, likeAvatarUrl
                , this.getImgUrl(messageVO), messageVO.msgType + "", messageVO
        ));
        final MsgCode finalMsgCode;
        // If the origin is not a Message, the code stays null. The like is still sent, but
        // updateMsgLiked then stops early, so nothing is stored locally.
        if (messageVO.originMessage instanceof Message) {
            finalMsgCode = ((Message) messageVO.originMessage).getCode();
        } else {
            finalMsgCode = null;
        }
        // The third-from-last argument is passed as null. The biz type is sent as its decimal
        // string.
        InteractiveService.getInstance().like(finalMsgCode, body,
                mConversation.getConversationCode(), mEntityType, null, String.valueOf(mBizType),
                new DataCallback() {
                    @Override
                    public void onData(Object o) {
                        // A successful send marks the message liked and raises its like count.
                        updateMsgLiked(true, finalMsgCode);
                    }

                    @Override
                    public void onError(String s, String s1, Object o) {
                        // A failed send stores likeStatus false without touching the count.
                        updateMsgLiked(false, finalMsgCode);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Looks the message up again by its code in the current conversation, so the ext map is built
     * from the stored copy rather than the view model.
     */
    private void updateMsgLiked(final boolean hasLiked, final MsgCode code) {
        MessageLog.d(TAG, ">>>>>>>updateMsgLiked" + "==" + hasLiked + JSON.toJSONString(code));
        if (code == null)
            return;
        final IMessageServiceFacade messageService = GlobalContainer.getInstance().get(IDataSDKServiceFacade.class, TaoIdentifierProvider.getIdentifier(), "im_cc").getMessageService();

        // The locate key pairs the message code with the conversation code held in mCCode.
        final MsgLocate msgLocate = new MsgLocate();
        msgLocate.setCode(code);
        msgLocate.setCid(mCCode);
        messageService.listMessageByMessageCode(Collections.singletonList(msgLocate), null, new DataCallback<List<Message>>() {
            @Override
            public void onData(List<Message> messages) {
                // If no stored message matches, no update is made.
                if (messages == null || messages.isEmpty()) {
                    return;
                }
                Message originMessage = messages.get(0);
                Map<String/*key*/, Object/*value*/> value = new HashMap<>();
                Map<String/*key*/, Object/*value*/> updateValue = new HashMap<>();
                // likeStatus is always written, true or false. The like count is only added when
                // hasLiked is true.
                value.put("likeStatus", hasLiked);

                if (hasLiked) {
                    // A missing likeTotal reads as 0, so the first like stores 1. An existing 4
                    // becomes 5.
                    int likeTotal = ValueUtil.getInteger(originMessage.getExt(), "likeTotal", 0); //新点的赞，喜欢总数需加1
                    value.put("likeTotal", likeTotal + 1);
                }
                // Adds the tips flags to the same map, so one updateMessage call writes status,
                // count and tips together.
                setTipsShowUpdate(originMessage, value);
                MessageUpdateData messageUpdateData = new MessageUpdateData();
                messageUpdateData.setCode(originMessage.getCode());
                messageUpdateData.setConversationCode(originMessage.getConversationCode());
                // Only the keys in this map are sent under "ext". Whether other ext keys survive
                // depends on the message service.
                messageUpdateData.setUpdateValue("ext", value);

                // Success and failure are only logged. The UI is assumed to follow the stored
                // message.
                messageService.updateMessage(Collections.singletonList(messageUpdateData), null, new DataCallback<List<MessageUpdateData>>() {

                    @Override
                    public void onData(List<MessageUpdateData> messageUpdateData) {
                        MessageLog.d(TAG, ">>>>LIKE KEY_EXT_HAS_LIKED is true update >>>>>>");
                    }

                    @Override
                    public void onError(String s, String s1, Object o) {
                        MessageLog.e(TAG, ">>>>LIKE KEY_EXT_HAS_LIKED is true update >>>>>>" + s + s1);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }

            @Override
            public void onError(String s, String s1, Object o) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Used by the tips-cancel event. It writes its own update and only does so when the first-like
     * tips flag is currently true.
     */
    private void setTipsShowUpdate(Message originMessage) {
        Map<String/*key*/, Object/*value*/> updateValue = new HashMap<>();
        Map<String/*key*/, Object/*value*/> ext = originMessage.getExt();
        // An empty or missing ext means there is no tip to hide, so nothing is sent.
        if (ext == null || ext.isEmpty()) {

        } else {
            // Turns the tip off and records that it was clicked, so it should not show again.
            if (ValueUtil.getBoolean(ext, "KEY_SHOW_FIRST_LIKE_TIPS")) {
                updateValue.put("KEY_SHOW_FIRST_LIKE_TIPS", false);
                updateValue.put("KEY_SHOW_FIRST_LIKE_TIPS_HAS_CLICKED", true);
                MessageUpdateData messageUpdateData = new MessageUpdateData();
                messageUpdateData.setCode(originMessage.getCode());
                messageUpdateData.setConversationCode(originMessage.getConversationCode());
                messageUpdateData.setUpdateValue("ext", updateValue);
                IMessageServiceFacade messageService = GlobalContainer.getInstance().get(IDataSDKServiceFacade.class, TaoIdentifierProvider.getIdentifier(), "im_cc").getMessageService();
                messageService.updateMessage(Collections.singletonList(messageUpdateData), null, new DataCallback<List<MessageUpdateData>>() {

                    @Override
                    public void onData(List<MessageUpdateData> messageUpdateData) {
                        MessageLog.d(TAG, ">>>>LIKE setTipsShowUpdate is true update >>>>>>");
                    }

                    @Override
                    public void onError(String s, String s1, Object o) {
                        MessageLog.e(TAG, ">>>>LIKE setTipsShowUpdate is true update >>>>>>" + s + s1);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        }
    }

    /**
     * Changes no storage itself. It adds the same two tips flags into the caller's map, which the
     * caller then writes.
     */
    private void setTipsShowUpdate(Message originMessage, Map<String, Object> updateValue) {
        Map<String/*key*/, Object/*value*/> ext = originMessage.getExt();
        if (ext == null || ext.isEmpty()) {

        } else {
            // The map is left as it was when the tip flag is absent or false.
            if (ValueUtil.getBoolean(ext, "KEY_SHOW_FIRST_LIKE_TIPS")) {
                updateValue.put("KEY_SHOW_FIRST_LIKE_TIPS", false);
                updateValue.put("KEY_SHOW_FIRST_LIKE_TIPS_HAS_CLICKED", true);
            }
        }
    }

    /**
     * For group chats, only a current group member may like. Their group nickname and avatar
     * become the liker info.
     */
    private void iAmInGroupLike(MessageVO messageVO) {
        final String likeUserId = AccountContainer.getUserId(TaoIdentifierProvider.getIdentifier());//点赞用户id也用来发消息
        // The merged member lookup uses this feature's identity and data source, and queries the
        // group in mTarget for the current user only.
        MemberMerge memberMerge = new MemberMergeImpl(mIdentity, mDataSource);
        final String[] lastLikedUserId = new String[]{null};
        memberMerge.getGroupMemberByTargetListMergeName(mTarget,
                Collections.singletonList(Target.obtain("3", likeUserId)),
                null, FetchStrategy.REMOTE_WHILE_INVALID_LOCAL, new DataCallback<List<GroupMember>>() {
                    @Override
                    public void onData(List<GroupMember> groupMembers) {
                        if (groupMembers != null && !groupMembers.isEmpty()) {
                            for (GroupMember member : groupMembers) {
                                if (member.getTargetId().equalsIgnoreCase(likeUserId)) {
                                    // A member record that exists but is no longer in the group
                                    // gets a toast and is marked as not liked, instead of a like
                                    // being sent.
                                    if (member.getIsInGroup()) {
                                        String toUserId = lastLikedUserId[0];
                                        // The first match likes and stores its id. A later match
                                        // likes only if its id differs, ignoring case.
                                        if (toUserId == null) {
                                            lastLikedUserId[0] = member.getTargetId();
                                            doLike(member.getTargetId(), member.getNickName(), member.getAvatarURL(), messageVO);
                                        } else if (!lastLikedUserId[0].equalsIgnoreCase(member.getTargetId())) { //同一用户不重复点赞
                                            doLike(member.getTargetId(), member.getNickName(), member.getAvatarURL(), messageVO);
                                        }
                                    } else {
                                        Toast.makeText(mContext, "亲,不在群里不能点赞哦~", Toast.LENGTH_SHORT).show();
                                        // Clears the like status on the stored message, which only
                                        // happens when the origin is a Message.
                                        updateMsgLiked(false, messageVO.originMessage instanceof Message ? ((Message) messageVO.originMessage).getCode() : null);
                                    }
                                }
                            }
                        } else {
                            // An empty or null member list is treated like non-membership: the
                            // stored like status is reset to false.
                            MessageLog.e(TAG, ">>>>> GroupMember list null");
                            updateMsgLiked(false, messageVO.originMessage instanceof Message ? ((Message) messageVO.originMessage).getCode() : null);
                        }
                    }

                    @Override
                    public void onError(String s, String s1, Object o) {
                        // A lookup error is only logged. No like is sent and the stored message is
                        // left as it was.
                        MessageLog.e(TAG, ">>>>> GroupMember list errorCode" + s + s1);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns NAME, the key this feature is known by.
     */
    @Override
    @NonNull
    public String getName() {
        return NAME;
    }
}
