/*
 * Implements the like, comment and danmaku service for messages in an interactive group chat. Like
 * sends, comment sends and list pulls run on the thread pool and are forwarded to
 * InteractiveService. Results are merged into the message ext and written back through the data
 * SDK message service. Comment sends continue in LikeCommentDanmakuServiceImpl$3 and its reply
 * handler, which call getMessageSender, getImageUrl and handleUpdateMessage here. The message
 * sender is built on first use from a conversation code lookup and reused after that. Danmaku
 * calls go to a helper that exists only between initDanmaku and danmakuDestroy.
 */
package com.taobao.message.groupchat.interactive.impl;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.chat.interactive.api.ILikeCommentDanmakuService;
import com.taobao.message.chat.interactive.data.InteractiveDetailDomain;
import com.taobao.message.chat.message.MessageSender;
import com.taobao.message.datasdk.facade.IDataSDKServiceFacade;
import com.taobao.message.datasdk.facade.inter.IMessageServiceFacade;
import com.taobao.message.datasdk.facade.message.newmsgbody.NewImageMsgBody;
import com.taobao.message.datasdk.facade.message.newmsgbody.NewVideoMsgBody;
import com.taobao.message.datasdk.facade.message.newmsgbody.ShareGoodsMsgBody;
import com.taobao.message.datasdk.facade.util.ConversationIdentifierCcodeMemCache;
import com.taobao.message.groupchat.interactive.InteractiveService;
import com.taobao.message.groupchat.interactive.LikeAndCommMsgHelper;
import com.taobao.message.groupchat.interactive.danmaku.Danmaku;
import com.taobao.message.groupchat.interactive.fragment.InteractivGoodsFragment;
import com.taobao.message.groupchat.interactive.helper.InteractiveDanmakuHelper;
import com.taobao.message.datasdk.kit.chain.core.functions.Action1;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.ThreadPoolManager;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.group.model.GroupMember;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationIdentifier;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MessageUpdateData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LikeCommentDanmakuServiceImpl implements ILikeCommentDanmakuService {

public static transient volatile IpChange $ipChange;


/**
 * Resolved in the constructor from the facade registered for identity and data source;
 * handleUpdateMessage uses it for every ext write-back.
 */
private IMessageServiceFacade mMessageService;

/**
 * Written inside the conversation code callback and read from pool threads, so it is volatile to
 * make a built sender visible to later calls.
 */
private volatile MessageSender mMessageSender;

private String mIdentity;

private String mDataSource;

/**
 * Built by initDanmaku and cleared by danmakuDestroy; while it is null, every danmaku method does
 * nothing.
 */
private InteractiveDanmakuHelper mInteractiveDanmakuHelper;

public LikeCommentDanmakuServiceImpl(String identity, String dataSource) {
    mIdentity = identity;
    mDataSource = dataSource;
    if (mMessageService == null) {
      mMessageService = GlobalContainer.getInstance().get(IDataSDKServiceFacade.class, mIdentity, mDataSource).getMessageService();
    }
  }
/**
 * Refreshes one message's like count, comment count, like status and target id from the server,
 * merges them into its ext, reports the ext to callback and then persists it.
 */
@Override
public void handleLikeAndComment(final Message message, final DataCallback<Map<String, Object>> callback, final Target target, final String bizType, final String entityType) {
  IpChange ipChange = $ipChange;
  if (ipChange != null && ipChange instanceof IpChange) {ipChange.ipc$dispatch("handleLikeAndComment.(Lcom/taobao/messagesdkwrapper/messagesdk/msg/model/Message;Lcom/taobao/messagesdkwrapper/internal/tool/callback/DataCallback;Lcom/taobao/messagesdkwrapper/messagesdk/model/Target;Ljava/lang/String;Ljava/lang/String;)V",new Object[]{this,message,callback,target,bizType,entityType});return;}
  // A null message returns at once without calling callback.
  if (message == null) {
      return;
    }
  ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {

      public static transient volatile IpChange $ipChange;

      @Override public void execute() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {ipChange.ipc$dispatch("execute.()V",new Object[]{this});return;}
        // The params map stays empty; the message list and conversation identifier choose what is
        // pulled.
        final Map<String, Object> params = new HashMap<>();

        // The pull covers a list holding only this message. The conversation is identified by
        // target, bizType and entityType, and String.valueOf turns a null bizType into the text
        // "null".
        InteractiveService.getInstance().pullRemoteLikesAndComms(params, new ConversationIdentifier(target,String.valueOf(bizType),entityType),new ArrayList<Message>(){
          {

            add(message);

          }

        },
                  new DataCallback<Map<String, Map<String, String>>>() {

                    public static transient volatile IpChange $ipChange;

                    @Override public void onData(Map<String, Map<String, String>> data) {
                      IpChange ipChange = $ipChange;
                      if (ipChange != null && ipChange instanceof IpChange) {ipChange.ipc$dispatch("onData.(Ljava/util/Map;)V",new Object[]{this,data});return;}
                      // Results are keyed by message id. If this message's id is missing or data
                      // is null, nothing is reported or saved.
                      if (data != null && data.containsKey(message.getCode().getMessageId())) {
                        Map<String, String> tempData = data.get(message.getCode().getMessageId());
                        // Missing fields fall back to a null target id, zero counts and a false
                        // like status. In the end, each ext key gets the response value stored
                        // under the same key.
                        String tarId = ValueUtil.getString(tempData,"targetId",null);
                        int commentTotal = ValueUtil.getInteger(tempData,"likeTotal",0);
                        int likeTotal = ValueUtil.getInteger(tempData,"commentTotal",0);
                        boolean likeStatus = ValueUtil.getBoolean(tempData,"likeStatus",false);
                        // The message's own ext map is changed in place, so anyone holding this
                        // message sees the new counts at once.
                        Map<String, Object> ext = message.getExt();
                          ext.put("commentTotal", likeTotal);
                        ext.put("likeTotal", commentTotal);
                        ext.put("likeStatus", likeStatus);
                        // An empty or missing target id keeps whatever tarId the ext already had.
                        if(!TextUtils.isEmpty(tarId)){
                          ext.put("tarId", tarId);
                        }

                        // The caller gets the ext before the update is persisted; the write-back
                        // runs later on the pool.
                        callback.onData(ext);

                        MessageUpdateData messageUpdateData = new MessageUpdateData();
                        messageUpdateData.setCode(message.getCode());
                        messageUpdateData.setConversationCode(message.getConversationCode());
                        messageUpdateData.setUpdateValue("ext", ext);
                        handleUpdateMessage(Collections.singletonList(messageUpdateData),message);
                      }
                    }

                    // Pull failures are ignored: callback is never called, so callers get no error
                    // signal.
                    @Override public void onError(String code, String msg, Object data) {
                      IpChange ipChange = $ipChange;
                      if (ipChange != null && ipChange instanceof IpChange) {ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V",new Object[]{this,code,msg,data});return;}

                    }

                    @Override public void onComplete() {
                      IpChange ipChange = $ipChange;
                      if (ipChange != null && ipChange instanceof IpChange) {ipChange.ipc$dispatch("onComplete.()V",new Object[]{this});return;}

                    }


                  }


        );


      }
    });
}

  /**
   * 发送点赞
   */
  @Override public void handleSendLiked(final GroupMember user, final GroupMember sender, final String identifier,final String channelType,
                                        final Message data, final DataCallback callback) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {ipChange.ipc$dispatch("handleSendLiked.(Lcom/taobao/messagesdkwrapper/messagesdk/group/model/GroupMember;Lcom/taobao/messagesdkwrapper/messagesdk/group/model/GroupMember;Ljava/lang/String;Ljava/lang/String;Lcom/taobao/messagesdkwrapper/messagesdk/msg/model/Message;Lcom/taobao/messagesdkwrapper/internal/tool/callback/DataCallback;)V",new Object[]{this,user,sender,identifier,channelType,data,callback});return;}
    // Builds and sends the like on a pool thread, so this method returns at once.
    ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {

      public static transient volatile IpChange $ipChange;

      @Override public void execute() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {ipChange.ipc$dispatch("execute.()V",new Object[]{this});return;}
        // Only channel type "G", matched ignoring case, sends a like. Any other channel returns
        // without calling callback. A null channelType throws on the pool thread.
        if(channelType.equalsIgnoreCase("G")){
          // The like body is serialized to JSON. It holds the liking user's id, name and avatar,
          // the message's preview image from getImageUrl, its type as text, the original sender's
          // name and the message itself.
          String newLikesData = JSON.toJSONString(LikeAndCommMsgHelper.buildMsgLikeBody(user.getTargetId(), user.getDisplayName(), user.getAvatarURL(),
              getImageUrl(data), String.valueOf(data.getMsgType()), sender.getDisplayName(), data));
          InteractiveService.getInstance().like(data.getCode(), newLikesData, data.getConversationCode(), channelType, null, identifier,new DataCallback() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onData(Object data) {
              IpChange ipChange = $ipChange;
              if (ipChange != null && ipChange instanceof IpChange) {ipChange.ipc$dispatch("onData.(Ljava/lang/Object;)V",new Object[]{this,data});return;}
              // Success passes the server's data unchanged to the caller's callback.
              callback.onData(data);

            }

            @Override
            public void onError(String code, String msg, Object data) {
              IpChange ipChange = $ipChange;
              if (ipChange != null && ipChange instanceof IpChange) {ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V",new Object[]{this,code,msg,data});return;}
              // Failure only shows a short "like failed, try again later" toast; callback is not
              // called.
              Toast.makeText(Env.getApplication(), "点赞失败,请稍后再试", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onComplete() {
              IpChange ipChange = $ipChange;
              if (ipChange != null && ipChange instanceof IpChange) {ipChange.ipc$dispatch("onComplete.()V",new Object[]{this});return;}

            }
          });

        }


      }
    });


  }

  /**
   * 发表评论
   *
   * @param comment
   */
  @Override public void handleSendCommonent(final String comment, final GroupMember user, final GroupMember sender, final Message message,
                                            final DataCallback callback, final String identifier,
                                            final String channelType, final Target target, final String bizType, final String entityType) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {ipChange.ipc$dispatch("handleSendCommonent.(Ljava/lang/String;Lcom/taobao/messagesdkwrapper/messagesdk/group/model/GroupMember;Lcom/taobao/messagesdkwrapper/messagesdk/group/model/GroupMember;Lcom/taobao/messagesdkwrapper/messagesdk/msg/model/Message;Lcom/taobao/messagesdkwrapper/internal/tool/callback/DataCallback;Ljava/lang/String;Ljava/lang/String;Lcom/taobao/messagesdkwrapper/messagesdk/model/Target;Ljava/lang/String;Ljava/lang/String;)V",new Object[]{this,comment,user,sender,message,callback,identifier,channelType,target,bizType,entityType});return;}
    // An empty or null comment and a null message both return without any request and without
    // calling callback.
    if(TextUtils.isEmpty(comment)){
      return;
    }
    if (message == null) {
      return;
    }
    // The rest of the send, from request building to the reply handling and the comment message,
    // happens in LikeCommentDanmakuServiceImpl$3 and its callback.
    ThreadPoolManager.getInstance().doAsyncRun(
        new LikeCommentDanmakuServiceImpl$3(this, comment, message, sender, user, identifier, channelType,
            target, bizType, entityType, callback)
    );

  }

  /**
   * 拉取点赞列表
   * @param userParams
   */
  @Override public void handleLikedList(final Map<String, Object> userParams, final Message message, final DataCallback callback) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {ipChange.ipc$dispatch("handleLikedList.(Ljava/util/Map;Lcom/taobao/messagesdkwrapper/messagesdk/msg/model/Message;Lcom/taobao/messagesdkwrapper/internal/tool/callback/DataCallback;)V",new Object[]{this,userParams,message,callback});return;}
    // A null message returns without a request and without calling callback.
    if (message == null) {
      return;
    }
    ThreadPoolManager.getInstance().doAsyncRun(
        new BaseRunnable() {

      public static transient volatile IpChange $ipChange;

      @Override public void execute() {
          IpChange ipChange = $ipChange;
          if (ipChange != null && ipChange instanceof IpChange) {ipChange.ipc$dispatch("execute.()V",new Object[]{this});return;}
          // Only beginId, beginTimestamp and pageSize are copied from userParams, and only when
          // present. For example, userParams {pageSize: 20, foo: 1} gives msgId, sessionViewId and
          // pageSize 20. userParams must not be null.
          Map<String, Object> params = new HashMap<>();
          params.put("msgId", message.getCode().getMessageId());
          params.put("sessionViewId", message.getConversationCode());
          if(userParams.containsKey("beginId")){
            params.put("beginId", userParams.get("beginId"));
          }
          if(userParams.containsKey("beginTimestamp")){
            params.put("beginTimestamp", userParams.get("beginTimestamp"));
          }
          if(userParams.containsKey("pageSize")){
            params.put("pageSize", userParams.get("pageSize"));
          }
          // tarId is set in the ext by handleLikeAndComment or by a comment publish. Without it
          // the request carries no targetId.
          if(message.getExt().containsKey("tarId")){
            params.put("targetId", message.getExt().get("tarId"));
          }

          // The caller's callback receives the pull result directly; no ext is updated here.
          InteractiveService.getInstance().pullLikes(params, callback);
      }
    }




    );



  }

  /**
   * 获取评论列表
   * @param userParams
   */
  @Override public void handleCommentList(final Map<String, Object> userParams, final Message message, final DataCallback callback) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {ipChange.ipc$dispatch("handleCommentList.(Ljava/util/Map;Lcom/taobao/messagesdkwrapper/messagesdk/msg/model/Message;Lcom/taobao/messagesdkwrapper/internal/tool/callback/DataCallback;)V",new Object[]{this,userParams,message,callback});return;}
    if (message == null) {
      return;
    }
    ThreadPoolManager.getInstance().doAsyncRun(
        new BaseRunnable() {

      public static transient volatile IpChange $ipChange;

      @Override public void execute() {
          IpChange ipChange = $ipChange;
          if (ipChange != null && ipChange instanceof IpChange) {ipChange.ipc$dispatch("execute.()V",new Object[]{this});return;}
          // Only beginScore, beginId, pageSize, direction and targetType are copied from
          // userParams, each only when present. Other keys are dropped.
          Map<String, Object> params = new HashMap<>();
          params.put("msgId", message.getCode().getMessageId());
          params.put("sessionViewId", message.getConversationCode());
          if(userParams.containsKey("beginScore")){
            params.put("beginScore", userParams.get("beginScore"));
          }
          if(userParams.containsKey("beginId")){
            params.put("beginId", userParams.get("beginId"));
          }
          if(userParams.containsKey("pageSize")){
            params.put("pageSize", userParams.get("pageSize"));
          }
          if(userParams.containsKey("direction")){
            params.put("direction", userParams.get("direction"));
          }
          if(userParams.containsKey("targetType")){
            params.put("targetType", userParams.get("targetType"));
          }
          // Same tarId-to-targetId mapping as the like list, so both lists ask about the same
          // target.
          if(message.getExt().containsKey("tarId")){
            params.put("targetId", message.getExt().get("tarId"));
          }

          // The comment list result goes straight to the caller's callback without any ext merge.
          InteractiveService.getInstance().pullComments(params, callback);
        }
    }




    );

  }

  /**
   * Persists update entries on a pool thread. message only decides whether to run: null skips the
   * write, and it is not used otherwise.
   */
  public void handleUpdateMessage(final List<MessageUpdateData> updateDataList, final Message message){
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {ipChange.ipc$dispatch("handleUpdateMessage.(Ljava/util/List;Lcom/taobao/messagesdkwrapper/messagesdk/msg/model/Message;)V",new Object[]{this,updateDataList,message});return;}
    if (message == null) {
      return;
    }
    ThreadPoolManager.getInstance().doAsyncRun(
        new BaseRunnable() {

          public static transient volatile IpChange $ipChange;

          @Override public void execute() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {ipChange.ipc$dispatch("execute.()V",new Object[]{this});return;}
            // Callbacks are passed as null, so the result of the write is not observed.
            mMessageService.updateMessage(updateDataList, null, null);
          }
        }




    );

  }


  /**
   * Gives action the cached sender at once if there is one. Otherwise it looks up the conversation
   * code for target, bizType and entityType, builds the sender from that code, and calls action
   * when the lookup completes or fails.
   */
  final void getMessageSender(final Action1<MessageSender> action, final String identifier,
                              final String channelType, final Target target, final String bizType,
                              final String entityType) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {ipChange.ipc$dispatch("getMessageSender.(Lcom/taobao/message/kit/chain/core/functions/Action1;Ljava/lang/String;Ljava/lang/String;Lcom/taobao/messagesdkwrapper/messagesdk/model/Target;Ljava/lang/String;Ljava/lang/String;)V",new Object[]{this,action,identifier,channelType,target,bizType,entityType});return;}
    if (mMessageSender != null) {
      action.call(mMessageSender);
    } else {
      ConversationIdentifierCcodeMemCache.getInstance(identifier,
          channelType).getCcode(new ConversationIdentifier(target, String.valueOf(bizType), entityType),
          new DataCallback<String>() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onData(String data) {
              IpChange ipChange = $ipChange;
              if (ipChange != null && ipChange instanceof IpChange) {ipChange.ipc$dispatch("onData.(Ljava/lang/String;)V",new Object[]{this,data});return;}
              // Keeps a sender that is already built instead of replacing it. bizType must parse
              // as an integer, or Integer.valueOf throws here.
              if (mMessageSender == null) {
                mMessageSender = new MessageSender(Integer.valueOf(bizType),
                    data, identifier, channelType);
              }
            }

            @Override
            public void onError(String errorCode, String errorMessage, Object data) {
              IpChange ipChange = $ipChange;
              if (ipChange != null && ipChange instanceof IpChange) {ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V",new Object[]{this,errorCode,errorMessage,data});return;}
              // On lookup failure, action gets whatever is cached, which is null if no earlier
              // lookup built a sender; callers must handle null.
              action.call(mMessageSender);
            }

            @Override
            public void onComplete() {
              IpChange ipChange = $ipChange;
              if (ipChange != null && ipChange instanceof IpChange) {ipChange.ipc$dispatch("onComplete.()V",new Object[]{this});return;}
              // Completion passes the sender built in onData, or null if no data arrived before
              // completion.
              action.call(mMessageSender);
            }
          });
    }
  }


  /**
   * Returns the preview picture for a message: the image URL for type 102, the cover picture for
   * video type 105 and the goods picture for share type 111. Every other type returns the empty
   * string.
   */
  final String getImageUrl(final Message message){
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {return (String)ipChange.ipc$dispatch("getImageUrl.(Lcom/taobao/messagesdkwrapper/messagesdk/msg/model/Message;)Ljava/lang/String;",new Object[]{this,message});}
    String imaUrl = "";
    switch (message.getMsgType()){
      //图片
      case 102:
        NewImageMsgBody imgBody = new NewImageMsgBody(message.getOriginalData(), message.getLocalExt());
        imaUrl = imgBody.getUrl();
        break;
      //视频
      case 105:
        NewVideoMsgBody videoMsgBody = new NewVideoMsgBody(message.getOriginalData(), message.getLocalExt());
        imaUrl = videoMsgBody.getPic();
        break;
      //宝贝分享
      case 111:
        ShareGoodsMsgBody shareGoodsMsgBody = new ShareGoodsMsgBody(message.getOriginalData());
        imaUrl = shareGoodsMsgBody.getPicUrl();
        break;

    }

    return imaUrl;

  }

  @Override
  public void initDanmaku(Context context, FrameLayout container, InteractiveDetailDomain interactiveDetailDomain) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {ipChange.ipc$dispatch("initDanmaku.(Landroid/content/Context;Landroid/widget/FrameLayout;Lcom/taobao/message/chat/interactive/data/InteractiveDetailDomain;)V",new Object[]{this,context,container,interactiveDetailDomain});return;}
    // The helper is created only once. Later calls with another container or domain are ignored
    // until danmakuDestroy clears it.
    if (mInteractiveDanmakuHelper == null){
      mInteractiveDanmakuHelper = new InteractiveDanmakuHelper(context, container, interactiveDetailDomain);
    }
  }

  @Override
  public void loadDanmaku() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {ipChange.ipc$dispatch("loadDanmaku.()V",new Object[]{this});return;}
    // Loading, refreshing, pausing and resuming are ignored before initDanmaku or after
    // danmakuDestroy.
    if (mInteractiveDanmakuHelper != null){
      mInteractiveDanmakuHelper.loadDanmaku();
    }
  }

  @Override
  public void refreshDanmaku(InteractiveDetailDomain interactiveDetailDomain) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {ipChange.ipc$dispatch("refreshDanmaku.(Lcom/taobao/message/chat/interactive/data/InteractiveDetailDomain;)V",new Object[]{this,interactiveDetailDomain});return;}
    if (mInteractiveDanmakuHelper != null){
      mInteractiveDanmakuHelper.refreshDanmaku(interactiveDetailDomain);
    }
  }

  @Override
  public void danmakuPause() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {ipChange.ipc$dispatch("danmakuPause.()V",new Object[]{this});return;}
    if (mInteractiveDanmakuHelper != null){
      mInteractiveDanmakuHelper.danmakuPause();
    }
  }

  @Override
  public void danmakuResume() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {ipChange.ipc$dispatch("danmakuResume.()V",new Object[]{this});return;}
    if (mInteractiveDanmakuHelper != null){
      mInteractiveDanmakuHelper.danmakuResume();
    }
  }

  @Override
  public void danmakuDestroy() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {ipChange.ipc$dispatch("danmakuDestroy.()V",new Object[]{this});return;}
    if (mInteractiveDanmakuHelper != null){
      mInteractiveDanmakuHelper.danmakuDestroy();
      // Clearing the reference lets a later initDanmaku build a new helper for a new container.
      mInteractiveDanmakuHelper = null;
    }
  }

  @Override
  public void sendDanmaku(String type, String mode, String color, String sendContent) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {ipChange.ipc$dispatch("sendDanmaku.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",new Object[]{this,type,mode,color,sendContent});return;}
    if (mInteractiveDanmakuHelper != null){
      // Unknown type or mode strings reach the helper as null. For example, "TYPE_LIKE" with
      // "MODE_LEFT" sends a like with a null mode. type and mode themselves must not be null, or
      // equals throws.
      Danmaku.Type elType = null;
      Danmaku.Mode elMode  = null;
      if(type.equals("TYPE_COMMENT")){
        elType = Danmaku.Type.comment;
      }else if(type.equals("TYPE_LIKE")){
        elType = Danmaku.Type.like;

      }
      if(mode.equals("MODE_SCROLL")){
        elMode = Danmaku.Mode.scroll;
      }else if(mode.equals("MODE_TOP")){
        elMode = Danmaku.Mode.top;
      }

      else if(mode.equals("MODE_BOTTOM")){
        elMode = Danmaku.Mode.bottom;

      }

      mInteractiveDanmakuHelper.sendDanmaku(elType, elMode, color, sendContent);
    }
  }
  @Override
  public Fragment getInteractivGoodsFragment() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {return (Fragment)ipChange.ipc$dispatch("getInteractivGoodsFragment.()Landroid/support/v4/app/Fragment;",new Object[]{this});}
    // Each call returns a new fragment instance; nothing is cached.
    return new InteractivGoodsFragment();
  }

}
