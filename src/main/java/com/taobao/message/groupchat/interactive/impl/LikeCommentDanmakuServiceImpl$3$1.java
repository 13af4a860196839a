/*
 * Handles the server's reply to a comment publish request. On success it sends a comment message
 * into the conversation through the owner service's message sender, copies the returned target id
 * into the message ext when one was already stored, and gives that ext to the caller's callback.
 * On error it shows a toast. Every input is read from the enclosing runnable in owner, which holds
 * the comment text, the commented message, its sender, the current user and the conversation keys.
 * The comment send runs inside the getMessageSender callback, so it can run later than the ext
 * update and callback below.
 */
package com.taobao.message.groupchat.interactive.impl;

import android.text.TextUtils;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.facade.message.newmsgbody.ShareGoodsMsgBody;
import com.taobao.message.datasdk.facade.message.param.CommentParam;
import com.taobao.message.groupchat.interactive.impl.sendcomment.MtopTaobaoWirelessAmp2ImCommentPublishData;
import com.taobao.message.kit.util.Env;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MessageUpdateData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class LikeCommentDanmakuServiceImpl$3$1 implements DataCallback {
  /**
   * When this hook is set, each method passes its name and arguments to it and returns without
   * running its own body.
   */
  public static transient volatile IpChange $ipChange;
  /**
   * Enclosing task that made the request; every value used to build the comment and the update
   * comes from its fields.
   */
  public final LikeCommentDanmakuServiceImpl$3 owner;

  public LikeCommentDanmakuServiceImpl$3$1(LikeCommentDanmakuServiceImpl$3 owner){
    this.owner = owner;
  }

  @Override public void onData(final Object data) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {ipChange.ipc$dispatch("onData.(Ljava/lang/Object;)V",new Object[]{this,data});return;}
    // Any other result, including null, is ignored: no comment is sent and the caller's callback
    // is not called.
    if (data != null && data instanceof MtopTaobaoWirelessAmp2ImCommentPublishData) {
        owner.service.getMessageSender(
            (messageSender) -> {
              // The sender is null when the conversation code lookup ended without data. Debug
              // builds throw so this is noticed, while other builds drop the comment without
              // notice.
              if (messageSender == null) {
                if (Env.isDebug()) {
                  throw new RuntimeException("messageSender is null");
                }
                return;
              }
              CommentParam commentParam = new CommentParam();
              commentParam.setHead(owner.sender.getAvatarURL());
              commentParam.setNick(owner.sender.getDisplayName());
              // The text mentions the original sender, for example sender "Amy" and comment "nice"
              // give "@Amy nice".
              commentParam.setText("@"+owner.sender.getDisplayName()+" "+ owner.comment);
              // Starts as the commented message's own type. The switch below replaces it for
              // goods, image and video messages.
              commentParam.setType(owner.message.getMsgType());
              commentParam.setMainMsgCode(owner.message.getCode().getMessageId());

              // commentId and commentTotal are taken from the server's publish result, so the sent
              // comment carries the id the server assigned.
              commentParam.setCommentId(String.valueOf(((MtopTaobaoWirelessAmp2ImCommentPublishData)data).commentId));
              commentParam.setCommentCount(((MtopTaobaoWirelessAmp2ImCommentPublishData)data).commentTotal);


              // The message's sender is @-mentioned only when it is not the current user, compared
              // ignoring case, so commenting on your own message mentions nobody.
              List<String> atuersers = new ArrayList<>();
              if (!owner.user.getTargetId().equalsIgnoreCase(owner.message.getSender().getTargetId())) {
                atuersers.add(owner.message.getSender().getTargetId());
              }
              commentParam.setAtUserIds(atuersers);

              // Preview image chosen by message type through getImageUrl; other message types get
              // an empty string.
              commentParam.setImage(owner.service.getImageUrl(owner.message));

              int msgType = owner.message.getMsgType();

              // Message types not listed keep their original type and get no content text.
              switch (msgType){
                //宝贝分享
                case 111:
                  // The goods body is parsed from the raw message data. With a title, the content
                  // becomes the fixed label, a colon and the title; without one, only the label.
                  ShareGoodsMsgBody shareGoodsMsgBody = new ShareGoodsMsgBody(owner.message.getOriginalData());
                  String title = shareGoodsMsgBody.getTitle();
                  if(!TextUtils.isEmpty(title)){
                    commentParam.setContent("发送的宝贝"+":"+title);
                  }else{
                    commentParam.setContent("发送的宝贝");
                  }
                  commentParam.setType(3);
                  break;
                //图片
                case 102:
                  commentParam.setContent("发送的图片");
                  commentParam.setType(1);
                  break;
                //视频
                case 105:
                  commentParam.setContent("发送的视频");
                  commentParam.setType(2);
                  break;
              }

              messageSender.sendComment(commentParam);


            }, owner.identifier, owner.channelType,
            owner.target, owner.bizType, owner.entityType);


      // This is the message's own ext map, so the put below changes it in place.
      Map<String, Object> ext = owner.message.getExt();
      // The server's target id is stored and persisted only when the message already had a tarId
      // key.
      if(owner.message.getExt().containsKey("tarId")){
        ext.put("tarId", ((MtopTaobaoWirelessAmp2ImCommentPublishData)data).targetId);
        MessageUpdateData messageUpdateData = new MessageUpdateData();
        messageUpdateData.setConversationCode(owner.message.getConversationCode());
        messageUpdateData.setCode(owner.message.getCode());
        messageUpdateData.setUpdateValue("ext", ext);
        // The write-back runs on the thread pool through handleUpdateMessage, so it may finish
        // after the callback below.
        owner.service.handleUpdateMessage(Collections.singletonList(messageUpdateData),owner.message);
      }
      // Every successful publish result reaches the callback with the ext, whether or not tarId
      // was replaced.
      owner.callback.onData(ext);

    }
  }

  @Override public void onError(String errorCode, String errorMessage, Object errorData) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V",new Object[]{this,errorCode,errorMessage,errorData});return;}
    // A failed publish only shows a short "comment failed, try again later" toast; the caller's
    // callback is not told.
    Toast.makeText(Env.getApplication(), "评论失败,请稍后再试", Toast.LENGTH_SHORT).show();
  }

  /**
   * Nothing happens on completion apart from the hook check.
   */
  @Override public void onComplete() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {ipChange.ipc$dispatch("onComplete.()V",new Object[]{this});return;}
  }
}
