/*
 * Builds and sends the signalling messages of one-to-one video and voice calls: invitations,
 * accepts, rejects, cancels, hang-ups, busy lines, and error or network notices. Every send method
 * follows the same path. It checks the static $ipChange hook and forwards to it if set. Otherwise
 * it puts a customType code, usually with the roomId, into a JSONObject, resolves a
 * ConversationIdentifier for the peer, and wraps the summary and JSON into a custom Message with
 * MessageBuilder. It then tags the message with MessageExtUtil flags or push info and hands it to
 * Utils.sendMessage with the caller's UserContext. Video codes sit in the 13000 range and voice
 * codes in the 14000 range, and paired events share the same last digit.
 */
package com.taobao.message.chatbiz.videochat;

import com.alibaba.mobileim.ui.videochat.custom.IVideoChatMsgSender;
import com.alibaba.mobileim.vchat.utils.Utils;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.extmodel.message.MessageBuilder;
import com.taobao.message.extmodel.message.MessageExtUtil;
import com.taobao.message.helper.ProfileHelper;
import com.taobao.message.kit.param.UserContext;
import com.taobao.message.model.profile.Profile;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.message.model.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no state apart from the hook field, so its methods can be called in any order. All of them
 * return nothing, so a caller cannot learn from them whether sending worked.
 */
public class VideoChatMsgSenderImpl implements IVideoChatMsgSender {

    /**
     * Read at the top of every method: when non-null, the method passes its name-and-descriptor
     * string, this, and all its arguments to ipc$dispatch, then returns without running its own
     * body. Because the field is static and volatile, one assignment affects every instance and is
     * visible to all threads.
     */
    public static transient volatile IpChange $ipChange;
private static final String TAG = "VideoChatMsgSenderImpl";
  @Override
  public void sendVideoChatCancelMsg(UserContext userContext, String roomId, String summary,
                                     String target) {
	  // Copying the volatile field into a local means the null check and the dispatch use the same
	  // value even if the field is changed in between.
	  IpChange change = $ipChange;
	  if (change != null) {
		  change.ipc$dispatch("sendVideoChatCancelMsg.(Lcom/taobao/message/kit/param/UserContext;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, userContext, roomId, summary, target});
		  return;
	  }

	  JSONObject jsonObject = new JSONObject();
	  // customType tells the receiver which event this is. If roomId is null, org.json put removes
	  // the key instead of storing null, so the payload then holds only customType.
	  try {
		  jsonObject.put("customType", "13002");
		  jsonObject.put("roomId", roomId);
	  } catch (JSONException e) {
		  // A JSONException is only printed; the method still goes on to send, using whatever keys
		  // were put before the failure.
		  e.printStackTrace();
	  }
	  // The peer id goes through Utils.getFinalTargetid with the user context before
	  // Target.obtain, and the codes "3" and "U" are passed as they stand. Every sender except the
	  // two call methods builds its conversation this way.
	  ConversationIdentifier conversationIdentifier = ConversationIdentifier.obtain(Target.obtain("3",
			  Utils.getFinalTargetid(target, userContext)), "U");
	  // summary becomes the visible text unchanged, the JSON string becomes the custom data, and
	  // the third argument is left null.
	  Message tbMsg = MessageBuilder.createCustomMessage(summary, jsonObject.toString(), null, conversationIdentifier);
	  // This offMsg form of xpush info is attached only by the two video cancel senders and the
	  // voice cancel sender.
	  MessageExtUtil.addMsgExtInfo(tbMsg, "xpush", "{\"offMsg\":1 }");
	  Utils.sendMessage(tbMsg, userContext);

  }

  /**
   * Same payload, conversation and xpush data as sendVideoChatCancelMsg; the only difference is
   * the two extra flags set just before sending.
   */
  @Override
  public void sendVideoChatCancelUnsaveMsg(UserContext userContext, String roomId, String summary,
                                           String target) {
	  IpChange change = $ipChange;
	  if (change != null) {
		  change.ipc$dispatch("sendVideoChatCancelUnsaveMsg.(Lcom/taobao/message/kit/param/UserContext;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, userContext, roomId, summary, target});
		  return;
	  }

	  JSONObject jsonObject = new JSONObject();
	  try {
		  jsonObject.put("customType", "13002");
		  jsonObject.put("roomId", roomId);
	  } catch (JSONException e) {
		  e.printStackTrace();
	  }
	  ConversationIdentifier conversationIdentifier = ConversationIdentifier.obtain(Target.obtain("3",
			  Utils.getFinalTargetid(target, userContext)), "U");
	  Message tbMsg = MessageBuilder.createCustomMessage(summary, jsonObject.toString(), null, conversationIdentifier);
	  MessageExtUtil.addMsgExtInfo(tbMsg, "xpush", "{\"offMsg\":1 }");
	  //透传消息
	  MessageExtUtil.setTransparent(tbMsg, true);
	  //不需要入库
	  MessageExtUtil.setNoPersistence(tbMsg,true);
	  Utils.sendMessage(tbMsg, userContext);

  }

  /**
   * Voice counterpart of sendVideoChatCancelMsg, identical except for customType 14002; it sets no
   * transparent or no-persistence flag.
   */
  @Override
  public void sendVoiceChatCancelMsg(UserContext userContext, String roomId, String summary,
                                           String target) {
	  IpChange change = $ipChange;
	  if (change != null) {
		  change.ipc$dispatch("sendVoiceChatCancelMsg.(Lcom/taobao/message/kit/param/UserContext;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, userContext, roomId, summary, target});
		  return;
	  }

	  JSONObject jsonObject = new JSONObject();
	  try {
		  jsonObject.put("customType", "14002");
		  jsonObject.put("roomId", roomId);
	  } catch (JSONException e) {
		  e.printStackTrace();
	  }
	  ConversationIdentifier conversationIdentifier = ConversationIdentifier.obtain(Target.obtain("3",
			  Utils.getFinalTargetid(target, userContext)), "U");
	  Message tbMsg = MessageBuilder.createCustomMessage(summary, jsonObject.toString(), null, conversationIdentifier);
	  MessageExtUtil.addMsgExtInfo(tbMsg, "xpush", "{\"offMsg\":1 }");
	  Utils.sendMessage(tbMsg, userContext);
  }

  /**
   * Adds duration to the payload and sets no ext info or flags. A null duration drops the duration
   * key from the JSON but appears as the text "null" in the summary, because of string
   * concatenation.
   */
  @Override
  public void sendVideoChatHangupMsg(UserContext userContext, String roomId, String duration,
	      String target) {
	  IpChange change = $ipChange;
	  if (change != null) {
		  change.ipc$dispatch("sendVideoChatHangupMsg.(Lcom/taobao/message/kit/param/UserContext;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, userContext, roomId, duration, target});
		  return;
	  }

	  JSONObject jsonObject = new JSONObject();
	  try {
		  jsonObject.put("customType", "13004");
		  jsonObject.put("roomId", roomId);
		  jsonObject.put("duration", duration);
	  } catch (JSONException e) {
		  e.printStackTrace();
	  }
	  ConversationIdentifier conversationIdentifier = ConversationIdentifier.obtain(Target.obtain("3",
			  Utils.getFinalTargetid(target, userContext)), "U");
	  // The summary is the resource text followed directly by duration with no separator: for
	  // duration "02:30" it ends in "02:30".
	  Message tbMsg = MessageBuilder.createCustomMessage(Utils.getApplication().getString(R.string.aliyw_videochat_call_duration) + duration, jsonObject.toString(), null, conversationIdentifier);
	  Utils.sendMessage(tbMsg, userContext);

  }

  /**
   * Voice counterpart of sendVideoChatHangupMsg with customType 14004; it reads the same duration
   * resource string as the video version.
   */
  @Override
  public void sendVoiceChatHangupMsg(UserContext userContext, String roomId, String duration,
	        String target) {
	  IpChange change = $ipChange;
	  if (change != null) {
		  change.ipc$dispatch("sendVoiceChatHangupMsg.(Lcom/taobao/message/kit/param/UserContext;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, userContext, roomId, duration, target});
		  return;
	  }

	  JSONObject jsonObject = new JSONObject();
	  try {
		  jsonObject.put("customType", "14004");
		  jsonObject.put("roomId", roomId);
		  jsonObject.put("duration", duration);
	  } catch (JSONException e) {
		  e.printStackTrace();
	  }
	  ConversationIdentifier conversationIdentifier = ConversationIdentifier.obtain(Target.obtain("3",
			  Utils.getFinalTargetid(target, userContext)), "U");
	  Message tbMsg = MessageBuilder.createCustomMessage(Utils.getApplication().getString(R.string.aliyw_videochat_call_duration) + duration, jsonObject.toString(), null, conversationIdentifier);
	  Utils.sendMessage(tbMsg, userContext);

  }

  /**
   * Payload holds customType 13003 and roomId, and no flags or ext info are set.
   */
  @Override
  public void sendVideoChatRejectMsg(UserContext userContext, String roomId, String target) {
	  IpChange change = $ipChange;
	  if (change != null) {
		  change.ipc$dispatch("sendVideoChatRejectMsg.(Lcom/taobao/message/kit/param/UserContext;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, userContext, roomId, target});
		  return;
	  }

	  JSONObject jsonObject = new JSONObject();
	  try {
		  jsonObject.put("customType", "13003");
		  jsonObject.put("roomId", roomId);
	  } catch (JSONException e) {
		  e.printStackTrace();
	  }
	  ConversationIdentifier conversationIdentifier = ConversationIdentifier.obtain(Target.obtain("3",
			  Utils.getFinalTargetid(target, userContext)), "U");
	  // The summary is a literal fixed in code rather than read from resources like the other
	  // summaries.
	  Message tbMsg = MessageBuilder.createCustomMessage("已拒绝", jsonObject.toString(), null, conversationIdentifier);
	  Utils.sendMessage(tbMsg, userContext);

  }

  /**
   * Voice reject with customType 14003; the summary comes from
   * R.string.video_chat_canceled_by_peer as written, and no flags are set.
   */
  @Override
  public void sendVoiceChatRejectMsg(UserContext userContext, String roomId, String target) {
	  IpChange change = $ipChange;
	  if (change != null) {
		  change.ipc$dispatch("sendVoiceChatRejectMsg.(Lcom/taobao/message/kit/param/UserContext;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, userContext, roomId, target});
		  return;
	  }

	  JSONObject jsonObject = new JSONObject();
	  try {
		  jsonObject.put("customType", "14003");
		  jsonObject.put("roomId", roomId);
	  } catch (JSONException e) {
		  e.printStackTrace();
	  }
	  ConversationIdentifier conversationIdentifier = ConversationIdentifier.obtain(Target.obtain("3",
			  Utils.getFinalTargetid(target, userContext)), "U");
	  Message tbMsg = MessageBuilder.createCustomMessage(Utils.getApplication().getString(R.string.video_chat_canceled_by_peer), jsonObject.toString(), null, conversationIdentifier);
	  Utils.sendMessage(tbMsg, userContext);

  }

  /**
   * errMsg becomes the visible summary, and the payload holds only customType 13000 and roomId.
   */
  @Override
  public void sendVideoChatErrorMsg(UserContext userContext, String errMsg, String roomId,
	        String target) {
	  IpChange change = $ipChange;
	  if (change != null) {
		  change.ipc$dispatch("sendVideoChatErrorMsg.(Lcom/taobao/message/kit/param/UserContext;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, userContext, errMsg, roomId, target});
		  return;
	  }

	  JSONObject jsonObject = new JSONObject();
	  try {
		  jsonObject.put("customType", "13000");
		  jsonObject.put("roomId", roomId);
	  } catch (JSONException e) {
		  e.printStackTrace();
	  }
	  ConversationIdentifier conversationIdentifier = ConversationIdentifier.obtain(Target.obtain("3",
			  Utils.getFinalTargetid(target, userContext)), "U");
	  Message tbMsg = MessageBuilder.createCustomMessage(errMsg, jsonObject.toString(), null, conversationIdentifier);
	  // The message is marked both transparent and local. Unlike sendVideoChatCancelUnsaveMsg, it
	  // gets no no-persistence flag and no xpush info.
	  MessageExtUtil.setTransparent(tbMsg, true);
	  MessageExtUtil.setLocal(tbMsg,true);
	  Utils.sendMessage(tbMsg, userContext);
  }

  /**
   * Voice counterpart of sendVideoChatErrorMsg: customType 14000, with the same transparent and
   * local flags.
   */
  @Override
  public void sendVoiceChatErrorMsg(UserContext userContext, String errMsg, String roomId,
          String target) {
	  IpChange change = $ipChange;
	  if (change != null) {
		  change.ipc$dispatch("sendVoiceChatErrorMsg.(Lcom/taobao/message/kit/param/UserContext;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, userContext, errMsg, roomId, target});
		  return;
	  }

	  JSONObject jsonObject = new JSONObject();
	  try {
		  jsonObject.put("customType", "14000");
		  jsonObject.put("roomId", roomId);
	  } catch (JSONException e) {
		  e.printStackTrace();
	  }
	  ConversationIdentifier conversationIdentifier = ConversationIdentifier.obtain(Target.obtain("3",
			  Utils.getFinalTargetid(target, userContext)), "U");
	  Message tbMsg = MessageBuilder.createCustomMessage(errMsg, jsonObject.toString(), null, conversationIdentifier);
	  MessageExtUtil.setTransparent(tbMsg, true);
	  MessageExtUtil.setLocal(tbMsg,true);
	  Utils.sendMessage(tbMsg, userContext);
  }

  /**
   * The payload carries the caller's card: senderId, receiverId, nick, avatarUrl, introduction and
   * title. Any of these that is null is left out of the JSON rather than stored as null.
   */
  @Override
  public void sendVideoChatCallMsg(final UserContext userContext, final String roomId, final String senderId, final String myTargetId,
          String myNickName, String headUrl, String intro, String title) {
	  IpChange change = $ipChange;
	  if (change != null) {
		  change.ipc$dispatch("sendVideoChatCallMsg.(Lcom/taobao/message/kit/param/UserContext;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, userContext, roomId, senderId, myTargetId, myNickName, headUrl, intro, title});
		  return;
	  }

	  JSONObject jsonObject = new JSONObject();
	  try {
		  jsonObject.put("customType", "13001");
		  jsonObject.put("roomId", roomId);
		  jsonObject.put("senderId", senderId);
		  jsonObject.put("receiverId", myTargetId);
		  jsonObject.put("nick", myNickName);
		  jsonObject.put("avatarUrl", headUrl);
		  jsonObject.put("introduction", intro);
		  jsonObject.put("title", title);
	  } catch (JSONException e) {
		  e.printStackTrace();
	  }
	  // Unlike every other sender, the target skips Utils.getFinalTargetid and the "3" code: the
	  // raw myTargetId goes to the single-argument Target.obtain, the same value written as
	  // receiverId.
	  ConversationIdentifier conversationIdentifier = ConversationIdentifier.obtain(Target.obtain(myTargetId), "U");
	  Message tbMsg = MessageBuilder.createCustomMessage(Utils.getApplication().getString(R.string.video_msg), jsonObject.toString(), null, conversationIdentifier);
	  // This xpush form differs from the cancel senders: need is set to 1, plus an info object
	  // holding a title, a sound file name and a description text.
	  MessageExtUtil.addMsgExtInfo(tbMsg, "xpush", "{\"need\":1, \"info\":{\"title\":\"邀请你进行视频聊天\" , \"sound\":\"customsound.caf\" , \"d\":\"邀请你进行视频聊天\" }}");
	  Utils.sendMessage(tbMsg, userContext);
  }

  /**
   * Voice counterpart of sendVideoChatCallMsg. It builds the same payload with customType 14001,
   * takes its summary from R.string.audio_chat_msg, and uses its own push title and description.
   */
  @Override
  public void sendVoiceChatCallMsg(final UserContext userContext, final String roomId, final String senderId, final String myTargetId,
            String myNickName, String headUrl, String intro, String title) {
	  IpChange change = $ipChange;
	  if (change != null) {
		  change.ipc$dispatch("sendVoiceChatCallMsg.(Lcom/taobao/message/kit/param/UserContext;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, userContext, roomId, senderId, myTargetId, myNickName, headUrl, intro, title});
		  return;
	  }

	  JSONObject jsonObject = new JSONObject();
	  try {
		  jsonObject.put("customType", "14001");
		  jsonObject.put("roomId", roomId);
		  jsonObject.put("senderId", senderId);
		  jsonObject.put("receiverId", myTargetId);
		  jsonObject.put("nick", myNickName);
		  jsonObject.put("avatarUrl", headUrl);
		  jsonObject.put("introduction", intro);
		  jsonObject.put("title", title);
	  } catch (JSONException e) {
		e.printStackTrace();
	  }
	  ConversationIdentifier conversationIdentifier = ConversationIdentifier.obtain(Target.obtain(myTargetId), "U");
	  Message tbMsg = MessageBuilder.createCustomMessage(Utils.getApplication().getString(R.string.audio_chat_msg), jsonObject.toString(), null, conversationIdentifier);
	  MessageExtUtil.addMsgExtInfo(tbMsg, "xpush", "{\"need\":1, \"info\":{\"title\":\"邀请你进行语音聊天\" , \"sound\":\"customsound.caf\" , \"d\":\"邀请你进行语音聊天\" }}");
	  Utils.sendMessage(tbMsg, userContext);
  }

  /**
   * userContext must be non-null here, since its user id, identifier and identity type are read
   * directly to name the accepting user.
   */
  @Override
  public void sendVideoChatAcceptMsg(final UserContext userContext, final String roomId, String myTargetId) {
	  IpChange change = $ipChange;
	  if (change != null) {
		  change.ipc$dispatch("sendVideoChatAcceptMsg.(Lcom/taobao/message/kit/param/UserContext;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, userContext, roomId, myTargetId});
		  return;
	  }

	  JSONObject jsonObject = new JSONObject();
	  try {
		  jsonObject.put("customType", "13005");
		  jsonObject.put("roomId", roomId);
	  } catch (JSONException e) {
		  e.printStackTrace();
	  }


	  // The default name is the short nick derived from the long user id. It is replaced only when
	  // a Profile is present in the array after tryGetProfile returns.
	  String currentUser = Utils.getShortNick(userContext.getLongUserId());

	  // The one-element array serves as an out parameter, so the helper can hand back a Profile
	  // through an argument; a null slot keeps the short nick.
	  final Profile[] curProfile = new Profile[1];
	  ProfileHelper.tryGetProfile(userContext.getLongUserId(), curProfile, userContext.getIdentifier(), userContext.getIdentityType());
	  if (curProfile[0] != null) {
		  currentUser = curProfile[0].getDisplayName();
	  }

	  ConversationIdentifier conversationIdentifier = ConversationIdentifier.obtain(Target.obtain("3",
			          Utils.getFinalTargetid(myTargetId, userContext)), "U");

	  // The summary is the name followed by the accepted-video resource text with nothing between:
	  // a display name "abc" yields "abc" immediately followed by that text.
	  Message tbMsg = MessageBuilder.createCustomMessage(currentUser + Utils.getApplication().getString(R.string.accepted_video_chat) , jsonObject.toString(), null, conversationIdentifier);
	  // Only the transparent flag is set: no local flag, no no-persistence flag and no xpush info.
	  MessageExtUtil.setTransparent(tbMsg, true);
	  Utils.sendMessage(tbMsg, userContext);
  }

  /**
   * Voice counterpart of sendVideoChatAcceptMsg with customType 14005. It uses the same name
   * fallback and the R.string.accepted_audio_chat text.
   */
  @Override
  public void sendVoiceChatAcceptMsg(final UserContext userContext, final String roomId, String myTargetId) {
	  IpChange change = $ipChange;
	  if (change != null) {
		  change.ipc$dispatch("sendVoiceChatAcceptMsg.(Lcom/taobao/message/kit/param/UserContext;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, userContext, roomId, myTargetId});
		  return;
	  }

	  JSONObject jsonObject = new JSONObject();
	  try {
		  jsonObject.put("customType", "14005");
		  jsonObject.put("roomId", roomId);
	  } catch (JSONException e) {
		  e.printStackTrace();
	  }


	  String currentUser = Utils.getShortNick(userContext.getLongUserId());

	  final Profile[] curProfile = new Profile[1];
      ProfileHelper.tryGetProfile(userContext.getLongUserId(), curProfile, userContext.getIdentifier(), userContext.getIdentityType());
	  if (curProfile[0] != null) {
		  currentUser = curProfile[0].getDisplayName();
	  }

	  ConversationIdentifier conversationIdentifier = ConversationIdentifier.obtain(Target.obtain("3",
			          Utils.getFinalTargetid(myTargetId, userContext)), "U");

	  Message tbMsg = MessageBuilder.createCustomMessage(currentUser + Utils.getApplication().getString(R.string.accepted_audio_chat) , jsonObject.toString(), null, conversationIdentifier);
	  MessageExtUtil.setTransparent(tbMsg, true);
	  Utils.sendMessage(tbMsg, userContext);
  }

  /**
   * The busy notice reuses the reject codes rather than a code of its own, and it is sent with the
   * transparent flag only.
   */
  @Override
  public void sendLineBusyMsg(UserContext userContext, boolean bVoiceChat, String roomId,
	        String myTargetId) {
	  IpChange change = $ipChange;
	  if (change != null) {
		  change.ipc$dispatch("sendLineBusyMsg.(Lcom/taobao/message/kit/param/UserContext;ZLjava/lang/String;Ljava/lang/String;)V", new Object[]{this, userContext, new Boolean(bVoiceChat), roomId, myTargetId});
		  return;
	  }

	  JSONObject jsonObject = new JSONObject();
	  try {
		  // bVoiceChat true gives 14003, false gives 13003, so the payload differs from a reject
		  // only by the extra message key.
		  if(bVoiceChat)
			  jsonObject.put("customType", "14003");
		  else
			  jsonObject.put("customType", "13003");
		  jsonObject.put("roomId", roomId);
		  // The busy text is read from resources here and again for the summary, so the payload
		  // message and the visible summary hold the same string.
		  jsonObject.put("message", Utils.getApplication().getString(R.string.aliyw_videochat_line_busy));
	  } catch (JSONException e) {
		  e.printStackTrace();
	  }
	  ConversationIdentifier conversationIdentifier = ConversationIdentifier.obtain(Target.obtain("3",
			  Utils.getFinalTargetid(myTargetId, userContext)), "U");
	  String msgHint = Utils.getApplication().getString(R.string.aliyw_videochat_line_busy);
	  Message tbMsg = MessageBuilder.createCustomMessage(msgHint, jsonObject.toString(), null, conversationIdentifier);
	  MessageExtUtil.setTransparent(tbMsg, true);
	  Utils.sendMessage(tbMsg, userContext);

  }

  @Override
  public void sendTargetNetWrongMsg(UserContext userContext, boolean bVoiceChat,
	        String myTargetId) {
	  IpChange change = $ipChange;
	  if (change != null) {
		  change.ipc$dispatch("sendTargetNetWrongMsg.(Lcom/taobao/message/kit/param/UserContext;ZLjava/lang/String;)V", new Object[]{this, userContext, new Boolean(bVoiceChat), myTargetId});
		  return;
	  }

	  // Reuses the error codes, 14000 when bVoiceChat is true and 13000 otherwise. No roomId is
	  // put, so the payload holds only customType.
	  JSONObject jsonObject = new JSONObject();
	  try {
		  if(bVoiceChat)
			  jsonObject.put("customType", "14000");
		  else
		      jsonObject.put("customType", "13000");
	  } catch (JSONException e) {
		  e.printStackTrace();
	  }
	  ConversationIdentifier conversationIdentifier = ConversationIdentifier.obtain(Target.obtain("3",
			  Utils.getFinalTargetid(myTargetId, userContext)), "U");
	  // The summary comes from R.string.peer_network_too_bad, and only the transparent flag is
	  // set, unlike sendSelfNetWrongMsg, which also marks the message local.
	  Message tbMsg = MessageBuilder.createCustomMessage(Utils.getApplication().getString(R.string.peer_network_too_bad), jsonObject.toString(), null, conversationIdentifier);
	  MessageExtUtil.setTransparent(tbMsg, true);
	  Utils.sendMessage(tbMsg, userContext);

  }

    /**
     * Same codes and payload as sendTargetNetWrongMsg, but it also sets the local flag like the
     * error senders do.
     */
    @Override
    public void sendSelfNetWrongMsg(UserContext userContext, boolean bVoiceChat, String myTargetId) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("sendSelfNetWrongMsg.(Lcom/taobao/message/kit/param/UserContext;ZLjava/lang/String;)V", new Object[]{this, userContext, new Boolean(bVoiceChat), myTargetId});
			return;
		}

        JSONObject jsonObject = new JSONObject();
        try {
            if(bVoiceChat)
				jsonObject.put("customType", "14000");
			else
				jsonObject.put("customType", "13000");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ConversationIdentifier conversationIdentifier = ConversationIdentifier.obtain(Target.obtain("3",
			            Utils.getFinalTargetid(myTargetId, userContext)), "U");
        // getResources().getString returns the same string that Context.getString would for this
        // id; only the resource differs from sendTargetNetWrongMsg.
        Message tbMsg = MessageBuilder.createCustomMessage(Utils.getApplication().getResources().getString(R.string.video_chat_broken_with_network), jsonObject.toString(), null, conversationIdentifier);
        MessageExtUtil.setTransparent(tbMsg, true);
		MessageExtUtil.setLocal(tbMsg,true);
        Utils.sendMessage(tbMsg, userContext);
    }

}
