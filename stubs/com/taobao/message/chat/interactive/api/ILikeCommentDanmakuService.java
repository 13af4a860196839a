// Stand-in for com.taobao.message.chat.interactive.api.ILikeCommentDanmakuService, an interface that the first commit uses and holds in no file of its package, written from its callers: A group message's likes, comments and their danmaku, for one account and channel (looked up in DelayInitContainer by identifier and data source).
package com.taobao.message.chat.interactive.api;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import com.taobao.message.chat.interactive.data.InteractiveDetailDomain;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.group.model.GroupMember;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;

import java.util.Map;

/**
 * A group message's likes, comments and their danmaku, for one account and channel (looked up in
 * DelayInitContainer by identifier and data source).
 */
public interface ILikeCommentDanmakuService {

    void handleLikeAndComment(Message message, DataCallback<Map<String, Object>> callback, Target target, String bizType, String entityType);

    void handleSendLiked(GroupMember user, GroupMember sender, String identifier, String channelType, Message message, DataCallback callback);

    void handleSendCommonent(String comment, GroupMember user, GroupMember sender, Message message, DataCallback callback,
                             String identifier, String channelType, Target target, String bizType, String entityType);

    void handleLikedList(Map<String, Object> userParams, Message message, DataCallback callback);

    void handleCommentList(Map<String, Object> userParams, Message message, DataCallback callback);

    void initDanmaku(Context context, FrameLayout container, InteractiveDetailDomain domain);

    void loadDanmaku();

    void refreshDanmaku(InteractiveDetailDomain domain);

    void danmakuPause();

    void danmakuResume();

    void danmakuDestroy();

    void sendDanmaku(String type, String mode, String text, String avatar);

    Fragment getInteractivGoodsFragment();
}
