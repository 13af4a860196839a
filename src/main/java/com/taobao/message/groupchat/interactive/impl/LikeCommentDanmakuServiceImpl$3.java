/*
 * Background task that starts publishing a comment. It builds request parameters from the
 * commented message and passes them to InteractiveService.sendComment, and
 * LikeCommentDanmakuServiceImpl$3$1 handles the reply. The final fields hold every input that
 * reply handler needs later. They are set once in the constructor and read back through its owner
 * reference.
 */
package com.taobao.message.groupchat.interactive.impl;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.groupchat.interactive.InteractiveService;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.group.model.GroupMember;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;

import java.util.HashMap;
import java.util.Map;

public class LikeCommentDanmakuServiceImpl$3 extends BaseRunnable {

public static transient volatile IpChange $ipChange;

/**
 * Service that created this task; the reply handler uses it for the message sender, preview image
 * and ext write-back.
 */
public final LikeCommentDanmakuServiceImpl service;
public final String identifier;
/**
 * Runs on a pool thread only after handleSendCommonent has rejected an empty comment and a null
 * message.
 */
@Override
public void execute() {
  IpChange ipChange = $ipChange;
  if (ipChange != null && ipChange instanceof IpChange) {ipChange.ipc$dispatch("execute.()V",new Object[]{this});return;}
  final Map<String, Object> params = new HashMap<>();
  params.put("content", comment);
  // The request names the message by its id and its conversation code, sent as msgId and
  // sessionViewId.
  params.put("msgId", message.getCode().getMessageId());
  params.put("sessionViewId", message.getConversationCode());
  // targetId is sent only when an earlier like/comment refresh or publish stored tarId in the ext.
  // The ext itself must not be null.
  if(message.getExt().containsKey("tarId")){
    params.put("targetId", message.getExt().get("tarId"));
  }
  InteractiveService.getInstance().sendComment(params,new LikeCommentDanmakuServiceImpl$3$1(this));
}

  public final String comment;
  public final String channelType;
  public final Target target;
  public final String bizType;
  public final String entityType;
  public final DataCallback callback;
  public final Message message;
  public final GroupMember sender;
  public final GroupMember user;

  public LikeCommentDanmakuServiceImpl$3(LikeCommentDanmakuServiceImpl service, String comment, Message message,
                                  GroupMember sender, GroupMember user, String identifier,
                                  String channelType, Target target, String bizType, String entityType, DataCallback callback) {
    this.service = service;
    this.comment = comment;
    this.message = message;
    this.sender = sender;
    this.user = user;
    this.identifier = identifier;
    this.channelType = channelType;
    this.target = target;
    this.bizType = bizType;
    this.entityType = entityType;
    this.callback = callback;
  }

  /**
   * Always throws. The message holds the requested method name, its hash code and this class's
   * path.
   */
  public static Object ipc$super(LikeCommentDanmakuServiceImpl$3 runnable, String method, Object... args)
      throws InstantReloadException {
    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", method,
        Integer.valueOf(method.hashCode()),
        "com/taobao/message/groupchat/interactive/impl/LikeCommentDanmakuServiceImpl$3"));
  }
}
