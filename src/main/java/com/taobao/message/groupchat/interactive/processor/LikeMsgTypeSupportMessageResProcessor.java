/*
 * Refreshes like and comment data for messages loaded in group conversations, then clears the
 * first-like tips flag on those messages. dealMessageRes filters messages of types 102, 105 and
 * 111 whose ext map is not empty, tags each with an interact type, and keeps those whose last pull
 * time is missing or older than a configured interval. For those it pulls like and comment totals
 * from InteractiveService on a pool thread and writes them back into each message's ext through
 * the message service. The mHasShownFirstLikeTips field is shared across calls; together with
 * InteractiveService's first-like status it lets this instance grant the tips flag to at most one
 * message.
 */
package com.taobao.message.groupchat.interactive.processor;

import com.alibaba.fastjson.JSON;
import com.taobao.message.chat.component.messageflow.preload.IMessageResCallBack;
import com.taobao.message.chat.component.messageflow.preload.IMessageResProcessor;
import com.taobao.message.datasdk.facade.IDataSDKServiceFacade;
import com.taobao.message.datasdk.facade.inter.IMessageServiceFacade;
import com.taobao.message.groupchat.interactive.InteractiveService;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.ThreadPoolManager;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.TextUtils;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.launcher.TaoIdentifierProvider;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationIdentifier;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MessageUpdateData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 典型二消息(点赞)支持
 */

public class LikeMsgTypeSupportMessageResProcessor implements IMessageResProcessor {
  static final private String TAG = ">>>>>LikeMsgTypeSupportMessageResProcessor";
  /**
   * Set to true in the pull callback when the tips flag is granted, and never reset, so once set
   * this instance grants it to no later message.
   */
  private boolean mHasShownFirstLikeTips = false;

  @Override
  public void dealMessageRes(Map<String, Object> map, Conversation conversation,
                             List<Message> messageList, IMessageResCallBack callBack) {
    MessageLog.d(TAG, ">>>>>>>>start dealMessageRes LikeMsgTypeSupportMessageResProcessor>>>>>>>");
    // Nothing is processed for a null or empty list or a null conversation.
    if (messageList == null || messageList.isEmpty() || conversation == null) {
      MessageLog.e(TAG, ">>>>>messageList or conversation is null");
      return;
    }
    // Only conversations whose entity type is "G", ignoring case, are handled; all others return
    // without any update.
    if (!"G".equalsIgnoreCase(conversation.getConversationIdentifier().getEntityType())) {
      MessageLog.e(TAG, ">>>>>ENTITY_TYPE_GROUP Not Handled....");
      return;
    }
    //处理点赞类消息
    handleLikeMsgs(messageList, map, conversation);
    //处理首次点亮小黄心消息
    handleLikeTipsMsgs(messageList);

  }

  /**
   * 处理点亮小黄星消息
   */
  private void handleLikeTipsMsgs(List<Message> messageList) {
    // Collects messages whose ext holds a true KEY_SHOW_FIRST_LIKE_TIPS, read from the ext as
    // passed in, not from values the asynchronous pull writes later.
    List<Message> likeMsgList = new ArrayList<Message>(messageList.size());
    for (Message message : messageList) {
      Map<String, Object> interactExt = message.getExt();
      if (interactExt != null && !interactExt.isEmpty()) {
        boolean isFirstLiked = ValueUtil.getBoolean(interactExt, "KEY_SHOW_FIRST_LIKE_TIPS");
        if (isFirstLiked) {
          likeMsgList.add(message);
        }
      }
    }


    // Each update carries a map with only KEY_SHOW_FIRST_LIKE_TIPS set to false, addressed by
    // message code and conversation code.
    List<MessageUpdateData> updateMessageList = new ArrayList<>();
    for (Message message : likeMsgList) {
      MessageUpdateData messageUpdateData = new MessageUpdateData();
      messageUpdateData.setCode(message.getCode());
      messageUpdateData.setConversationCode(message.getConversationCode());
      Map<String, Object> updateInteractExtMap = new HashMap<>();
      updateInteractExtMap.put("KEY_SHOW_FIRST_LIKE_TIPS", false);
      messageUpdateData.setUpdateValue("ext", updateInteractExtMap);
      updateMessageList.add(messageUpdateData);
    }
    // The service is looked up on each call under the current identifier and "im_cc"; when it is
    // null no update is sent, and when no message matched an empty list is still sent.
    IMessageServiceFacade messageService = GlobalContainer.getInstance().get(IDataSDKServiceFacade.class,
        TaoIdentifierProvider.getIdentifier(), "im_cc").getMessageService();
    if (messageService != null) {
      //更新
      messageService.updateMessage(updateMessageList, null, new DataCallback<List<MessageUpdateData>>() {
        // Both result callbacks only log; a failed update leaves the flag as stored.
        @Override
        public void onData(List<MessageUpdateData> data) {
          MessageLog.d(TAG, ">>>>>>> handleLikeTipsMsgs updateMessage success");
        }

        @Override
        public void onError(String errorCode, String errorMsg, Object postData) {
          MessageLog.d(TAG, "handleLikeTipsMsgs updateMessage errorCode" + errorCode + errorMsg);
        }

        @Override
        public void onComplete() {

        }
      });
    }
  }

  /**
   * 点赞 - 过滤当前消息集合
   */
  private void handleLikeMsgs(List<Message> messageList, Map<String, Object> extras, Conversation conversation) {
    // Holds the messages that qualify for a remote pull, in their original order.
    List<Message> filterMsgList = new ArrayList<Message>(messageList.size());
    for (Message message : messageList) {
      int msgType = message.getMsgType();
      // Likes are handled only for message types 102, 105 and 111.
      if (102 == msgType || 105 == msgType || 111 == msgType) {
        //点赞只支持以上类型的消息
        Map<String, Object> interactExt = message.getExt();
        if (interactExt != null && !interactExt.isEmpty()) {
          //过滤可以点赞的消息的集合
          message = setInterActMsgTypeExt(message);
          //处理本地点赞过的同时 拉取过，并且expireTime 长度的时长没超过不做本地服务端同步处理
          long localPullTimeStamp = ValueUtil.getLong(interactExt, "KEY_EXT_LIKE_STATUS_PULLED_TIME", 0);
          // The current time comes from the configured time provider so it uses the same clock as
          // the stored pull timestamp.
          long currentStamp = ConfigManager.getInstance().getTimeProvider().getCurrentTimeStamp();
          // If the config value cannot be parsed, expireTime stays 0, so every previously pulled
          // message qualifies again.
          long expireTime = 0l;
          try {
            // The default is Long.MAX_VALUE, so with no config a message that was pulled once is
            // not pulled again.
            String expireInfo = ConfigManager.getInstance().getConfigCenter().getBusinessConfig("pulledLikeExpireTime", String.valueOf(Long.MAX_VALUE));
            expireTime = Long.parseLong(expireInfo);
          } catch (Exception e) {

          }
          // Example: pulled at 1000, now 1500, expireTime 600 gives 500 < 600, so the message is
          // skipped; with expireTime 400 it is pulled again. A missing or non-positive timestamp
          // always qualifies.
          if (localPullTimeStamp <= 0 || (currentStamp - localPullTimeStamp >= expireTime)) {
            filterMsgList.add(message);
          }
        }
      }
    }
    // No background work is scheduled when no message qualifies.
    if (!filterMsgList.isEmpty()) {
      handleCurrentMsgsLiked(extras, conversation.getConversationIdentifier(), filterMsgList);
    }
  }

  /**
   * 根据消息类型 设置点赞消息的 类型
   */
  private Message setInterActMsgTypeExt(Message message) {
    // Writes into the message's own ext map in place and returns the same message, so the caller's
    // interactExt reference sees the new key.
    if (message == null) {
      return null;
    }
    Map<String, Object> interactExt = message.getExt();
    String typeStr = null;
    if (interactExt != null && !interactExt.isEmpty()) {
      // Maps type 102 to "1", 105 to "2" and 111 to "3".
      switch (message.getMsgType()) {
        case 102:
          typeStr = "1";
          break;
        case 105:
          typeStr = "2";
          break;
        case 111:
          typeStr = "3";
          break;
      }
    }
    // typeStr is set only when ext is non-empty and the type matched, so interactExt is never null
    // when written.
    if (!TextUtils.isEmpty(typeStr)) {
      interactExt.put("interactType", typeStr);
    }
    return message;
  }


  /***
   * 根据当前消息的集合 当前用户是否点赞
   */
  private void handleCurrentMsgsLiked(final Map<String, Object> extras,
                                      final ConversationIdentifier conversationIdentifier,
                                      final List<Message> messageList) {
    // The list is already non-empty when called from handleLikeMsgs; the check guards other
    // callers.
    MessageLog.d(TAG, "start handle like msg ");
    if (messageList == null || messageList.isEmpty()) {
      MessageLog.e(TAG, ">>>>> handleCurrentMsgsLiked messageList err");
      return;
    }
    BaseRunnable baseRunnable = new BaseRunnable() {
      @Override
      public void execute() {
        // One entry per filtered message; entries with no remote result keep no update value but
        // are still sent in the final update.
        final List<MessageUpdateData> allMessageUpdateDatalist = new ArrayList<MessageUpdateData>();
        for (Message message : messageList) {
          MessageUpdateData messageUpdateData = new MessageUpdateData();
          messageUpdateData.setCode(message.getCode());
          messageUpdateData.setConversationCode(message.getConversationCode());
          allMessageUpdateDatalist.add(messageUpdateData);
        }
        InteractiveService.getInstance().pullRemoteLikesAndComms(extras,
            conversationIdentifier, messageList, new DataCallback<Map<String, Map<String, String>>>() {
              @Override
              public void onData(Map<String, Map<String, String>> stringMapMap) {
                // A null result writes nothing, so no pull time is stored and these messages
                // qualify again on the next batch.
                if (stringMapMap == null) {
                  return;
                }
                final IMessageServiceFacade messageService = GlobalContainer.getInstance().get(IDataSDKServiceFacade.class,
                    TaoIdentifierProvider.getIdentifier(), "im_cc").getMessageService();
                // Reorders the results to follow messageList and drops keys that match no message
                // id; this order decides which message gets the tips flag.
                LinkedHashMap<String, Map<String, String>> linkedHashMap = new LinkedHashMap<String, Map<String, String>>(stringMapMap.size());
                for (Message message : messageList) {
                  String msgId = message.getCode().getMessageId();
                  if (stringMapMap.containsKey(msgId)) {
                    linkedHashMap.put(msgId, stringMapMap.get(msgId));
                  }
                }
                Set<Map.Entry<String, Map<String, String>>> entrySet = linkedHashMap.entrySet();
                for (Map.Entry<String, Map<String, String>> entry : entrySet) {
                  Map<String, Object> valueMap = new HashMap<>();
                  String messageCode = entry.getKey();
                  Map<String, String> likeInfoMap = entry.getValue();
                  // Missing fields default to 0 totals and likeStatus false; interactType is read
                  // without a default.
                  String targetId = ValueUtil.getString(likeInfoMap, "targetId", null);
                  int likeCount = ValueUtil.getInteger(likeInfoMap, "likeTotal", 0);
                  int commentCount = ValueUtil.getInteger(likeInfoMap, "commentTotal", 0);
                  boolean isLiked = ValueUtil.getBoolean(likeInfoMap, "likeStatus", false);
                  String msgType = ValueUtil.getString(likeInfoMap, "interactType");
                  valueMap.put("commentTotal", commentCount);
                  valueMap.put("likeTotal", likeCount);
                  valueMap.put("likeStatus", isLiked);
                  valueMap.put("interactType", msgType);
                  // Granted only when the user has not liked this message, this instance has not
                  // granted it, and the service's first-like status is unset. Example: a batch
                  // with three unliked messages gives true to the first in list order and false to
                  // the other two, and both markers are set so later batches grant none.
                  if (!isLiked && !mHasShownFirstLikeTips && !InteractiveService.getInstance().getFirstLikeStatus()) {
                    //设置首次点亮成功的设备标识
                    boolean isFirstLiked = true;
                    mHasShownFirstLikeTips = true;
                    valueMap.put("KEY_SHOW_FIRST_LIKE_TIPS", isFirstLiked);
                    InteractiveService.getInstance().setFirstLikeStatus();
                  } else {
                    valueMap.put("KEY_SHOW_FIRST_LIKE_TIPS", false);
                  }

                  // tarId is written only for a non-empty targetId; otherwise it is left out of
                  // the update and an error is logged.
                  if (!TextUtils.isEmpty(targetId)) {
                    valueMap.put("tarId", targetId);
                  } else {
                    MessageLog.e(TAG, ">>>>>>targetId is null");
                  }
                  //设置点赞的拉取时间戳
                  valueMap.put("KEY_EXT_LIKE_STATUS_PULLED_TIME",
                      ConfigManager.getInstance().getTimeProvider().getCurrentTimeStamp());
                  //设置到updateMessageList中 等到后面修改数据库中的内容消息内容
                  for (MessageUpdateData messageUpdateData : allMessageUpdateDatalist) {
                    // Matches by message id; the same valueMap is attached to every entry sharing
                    // that id.
                    if (TextUtils.equals(messageCode, messageUpdateData.getCode().getMessageId())) {
                      messageUpdateData.setUpdateValue("ext", valueMap);
                    }

                  }
                }
                // The JSON dump is built only in debug mode to avoid serializing the list
                // otherwise.
                if (MessageLog.isDebug()) {
                  MessageLog.d(TAG, ">>>>>>updateMap \n" + JSON.toJSONString(allMessageUpdateDatalist));
                }
                //修改messageDB里的内容 刷新
                if (messageService != null) {
                  // Writes the collected ext values to the message store; the callbacks only log
                  // the outcome.
                  messageService.updateMessage(allMessageUpdateDatalist, null, new DataCallback<List<MessageUpdateData>>() {
                    @Override
                    public void onData(List<MessageUpdateData> list) {
                      MessageLog.d(TAG, ">>>>>>>updateMessage success");
                    }

                    @Override
                    public void onError(String s, String s1, Object o) {
                      MessageLog.d(TAG, "updateMessage errorCode" + s + s1);
                    }

                    @Override
                    public void onComplete() {

                    }
                  });
                }
              }

              // A failed pull is ignored: nothing is written, so the messages qualify again on the
              // next batch.
              @Override
              public void onError(String s, String s1, Object o) {

              }

              @Override
              public void onComplete() {

              }
            });

      }
    };
    // Runs on the pool, so dealMessageRes returns and handleLikeTipsMsgs runs before or alongside
    // the pull and the write-back.
    ThreadPoolManager.getInstance().doAsyncRun(baseRunnable);
  }

}
