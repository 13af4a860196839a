/*
 * Gathers the data an interactive detail screen needs for one group target. The constructor
 * resolves the account's message, profile, conversation, expression and like/comment/danmaku
 * services once, and later calls forward to them together with the target, business type and
 * entity type held here. Like and comment calls go to the danmaku service and do nothing when that
 * service is null. Message, conversation and multi-target member lookups run on the shared thread
 * pool and report through DataCallback, passing errors on but leaving onComplete empty. Goods
 * attached to image or video messages are fetched as RxJava observables that each fall back to an
 * empty list on failure.
 */
package com.taobao.message.chat.interactive.helper;

import android.text.SpannableString;

import com.taobao.message.chat.component.expression.IExpressionService;
import com.taobao.message.chat.interactive.api.ILikeCommentDanmakuService;
import com.taobao.message.chat.message.MessageSender;
import com.taobao.message.chat.util.DegradeUtil;
import com.taobao.message.service.inter.goods.model.Goods;
import com.taobao.message.uibiz.goods.GoodsService;
import com.taobao.message.datasdk.facade.IDataSDKServiceFacade;
import com.taobao.message.datasdk.facade.inter.IConversationServiceFacade;
import com.taobao.message.datasdk.facade.inter.IMessageServiceFacade;
import com.taobao.message.datasdk.facade.inter.IProfileServiceFacade;
import com.taobao.message.datasdk.facade.message.newmsgbody.GoodsInfo;
import com.taobao.message.datasdk.facade.message.newmsgbody.NewImageMsgBody;
import com.taobao.message.datasdk.facade.message.newmsgbody.NewVideoMsgBody;
import com.taobao.message.datasdk.facade.message.newmsgbody.ShareGoodsMsgBody;
import com.taobao.message.groupbiz.MemberMergeImpl;
import com.taobao.message.kit.core.DelayInitContainer;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.ThreadPoolManager;
import com.taobao.message.service.inter.tool.callback.RequestCallback;
import com.taobao.message.kit.util.Env;
import com.taobao.message.ui.expression.messagebox.ExpressionTable;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.group.model.GroupMember;
import com.taobao.messagesdkwrapper.messagesdk.model.FetchStrategy;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationIdentifier;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MessageUpdateData;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MsgCode;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MsgLocate;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function3;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds one target's identity context; the target, types and identity fields are final and set
 * once per instance, while the service fields are filled in by the constructor.
 */
public class InteractiveDetailHelper {

  private static final String TAG = "InteractiveDetailHelper";
  private final String mDataSource;
  private final String mEntityType;
  private final String mIdentity;
  private final Target mTarget;
  private final int mCvsType;
  /**
   * The business type is kept both as an int and as its decimal string, because the danmaku
   * service calls take the string form.
   */
  private final int mBizType;
  private final String mBizTypeString;
  private IMessageServiceFacade mMessageService;
  private IProfileServiceFacade mProfileService;
  private IConversationServiceFacade mConversationService;
  private IExpressionService mExpressionService;
  private ILikeCommentDanmakuService mLikeCommentDanmakuService;
  private GoodsService mGoodsService;
  private volatile MessageSender mMessageSender;

  /**
   * Each service is looked up by the identity and data source pair. Fields start null, so every
   * null check passes and each lookup runs exactly once per instance. The GlobalContainer lookup
   * must return a facade for this pair, or dereferencing it throws a NullPointerException; the two
   * DelayInitContainer services are checked for null by the methods that use them.
   */
  public InteractiveDetailHelper(Target target, int cvsType, int bizType, String entityType, String identity, String dataSource) {
    this.mTarget = target;
    this.mEntityType = entityType;
    this.mIdentity = identity;
    this.mDataSource = dataSource;
    this.mBizType = bizType;
    this.mBizTypeString = String.valueOf(bizType);
    this.mCvsType = cvsType;

    if (null == mMessageService) {
      mMessageService = GlobalContainer.getInstance().get(IDataSDKServiceFacade.class, mIdentity, mDataSource).getMessageService();
    }

    if (null == mProfileService) {
      mProfileService = GlobalContainer.getInstance().get(IDataSDKServiceFacade.class, mIdentity, mDataSource).getProfileService();
    }

    if (null == mConversationService) {
      mConversationService = GlobalContainer.getInstance().get(IDataSDKServiceFacade.class, mIdentity, mDataSource).getConversationService();
    }

    if (null == mExpressionService) {
      mExpressionService = DelayInitContainer.getInstance().get(IExpressionService.class, identity, dataSource);
    }

    if (null == mLikeCommentDanmakuService) {
      mLikeCommentDanmakuService = DelayInitContainer.getInstance().get(ILikeCommentDanmakuService.class, mIdentity, mDataSource);
    }

    if (null == mGoodsService) {
      // The goods service is not tied to this account (the app's GoodsService, as its other
      // callers make it; nothing registers one in the container).
      mGoodsService = new GoodsService();
    }
  }

  public IProfileServiceFacade getProfileService() {
    return mProfileService;
  }

  //==============================================
  //
  //               DANMAKU
  //
  //===============================================

  public void handleLikeAndComment(Message msg, DataCallback<Map<String, Object>> callback) {
    // Adds the helper's target, business type string and entity type so the service can scope the
    // request; with no service the callback is never called.
    if (mLikeCommentDanmakuService != null) {
      mLikeCommentDanmakuService.handleLikeAndComment(msg, callback, mTarget, mBizTypeString, mEntityType);
    }
  }

  /**
   * 发送点赞
   */
  public void handleSendLiked(GroupMember member, GroupMember targetMember, int count, Message message, DataCallback callback) {
    if (mLikeCommentDanmakuService != null) {
      // The count is sent as its decimal string, so 3 becomes "3"; when the service is null the
      // callback receives nothing.
      mLikeCommentDanmakuService.handleSendLiked(member, targetMember, String.valueOf(count), mEntityType, message, callback);
    }
  }

  /**
   * 发送评论
   */
  public void handleSendCommonent(String comment, GroupMember member, GroupMember targetMember, Message message, DataCallback callback) {
    if (mLikeCommentDanmakuService != null) {
      // Unlike the like call, a comment also carries the identity, data source, target and
      // business type string along with the entity type.
      mLikeCommentDanmakuService.handleSendCommonent(comment, member, targetMember, message, callback, mIdentity, mDataSource, mTarget, mBizTypeString, mEntityType);
    }
  }

  public void handleLikedList(Map<String, Object> map, Message message, DataCallback callback) {
    if (mLikeCommentDanmakuService != null) {
      // The map and message go through unchanged; no helper context is added to list queries.
      mLikeCommentDanmakuService.handleLikedList(map, message, callback);
    }
  }


  public void handleCommentList(Map<String, Object> map, Message message, DataCallback callback) {
    if (mLikeCommentDanmakuService != null) {
      // Like handleLikedList, this passes no target or type; the service has only the map and
      // message to work from.
      mLikeCommentDanmakuService.handleCommentList(map, message, callback);
    }
  }

  //==============================================
  //
  //               MESSAGE SERVICE
  //
  //===============================================

  /**
   * 更新Message 扩展字段
   */
  public void handleUpdateMessage(List<MessageUpdateData> updateDataList, Message message) {
    // Only the message is checked for null; it is never passed on, and the update list alone is
    // what gets written.
    if (message == null) {
      return;
    }

    ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
      @Override
      public void execute() {
        // Runs on a pool thread with no callback, so the caller learns nothing about success or
        // failure.
        mMessageService.updateMessage(updateDataList, null, null);
      }
    });
  }

  /**
   * 获取Message实例
   */
  public void handleMessage(final MsgCode msgCode, final String conversationId, final DataCallback<Message> callback) {
    ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
      @Override
      public void execute() {
        // The ext map carries the composing flag and the conversation id alongside the locate
        // built below.
        Map<String, Object> ext = new HashMap<>();
        ext.put("needComposeData", true);
        ext.put("conversationId", conversationId);

        MsgLocate msgLocate = new MsgLocate();
        msgLocate.setCode(msgCode);
        msgLocate.setCid(conversationId);

        // Asks for exactly one message, located by its code and conversation id.
        mMessageService.listMessageByMessageCode(Collections.singletonList(msgLocate), ext, new DataCallback<List<Message>>() {
          @Override
          public void onData(List<Message> messageList) {
            if (messageList != null && !messageList.isEmpty()) {
              for (Message message : messageList) {
                // Each returned message whose id equals the requested id, ignoring case, is
                // delivered, so onData may run zero or more times; an empty or null list makes no
                // call at all.
                if (message.getCode().getMessageId().equalsIgnoreCase(msgCode.getMessageId())) {
                  callback.onData(message);
                }
              }
            }
          }

          // Completion is not forwarded; callers only ever see onData or onError.
          @Override
          public void onComplete() {

          }

          @Override
          public void onError(String errorCode, String errorMsg, Object retry) {
            // Errors, with their retry object, go straight to the caller's callback on whatever
            // thread the service uses.
            callback.onError(errorCode, errorMsg, retry);
          }
        });
      }
    });
  }

  //==================================================
  //
  //          HANDLE PROFILE SERVICE
  //
  //==================================================

  /**
   * 端包跨群 多群
   */
  public void handleGroupMember(List<Target> targetList, final DataCallback<List<GroupMember>> callback) {
    final List<String> targets = new ArrayList<>();
    final List<Target> members = new ArrayList<>();

    // skip targets whose id has already been seen
    for (final Target target : targetList) {
      // Order of first appearance is kept: targets A, B, A give the member list [A, B]. The check
      // scans the id list, so cost grows with the square of the input size.
      if (!targets.contains(target.getTargetId())) {
        targets.add(target.getTargetId());
        members.add(target);
      }
    }

    ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
      @Override
      public void execute() {
        // The helper's own target is the group queried, and the de-duplicated list is fetched with
        // FetchStrategy.REMOTE_WHILE_INVALID_LOCAL.
        new MemberMergeImpl(mIdentity, mDataSource).getGroupMemberByTargetListMergeName(mTarget, members, null, FetchStrategy.REMOTE_WHILE_INVALID_LOCAL, new DataCallback<List<GroupMember>>() {
          @Override
          public void onData(List<GroupMember> members) {
            // This parameter shadows the outer de-duplicated list; it is the merged result that
            // gets forwarded.
            callback.onData(members);
          }

          @Override
          public void onError(String errorCode, String errorMsg, Object retry) {
            callback.onError(errorCode, errorMsg, retry);
          }

          // Completion is dropped here as in the other lookups.
          @Override
          public void onComplete() {

          }
        });

      }
    });
  }

  /**
   * 端包获取群成员当前用户信息
   */
  public void handleCurrentGroupMember(final DataCallback<List<GroupMember>> callback) {
    // Unlike handleGroupMember, this call starts on the caller's thread. Errors are passed on to
    // the callback.
    new MemberMergeImpl(mIdentity, mDataSource).getCurrentUserInGroupInfo(mTarget, new DataCallback<List<GroupMember>>() {
      @Override
      public void onData(List<GroupMember> members) {
        // The merged member list is forwarded as is, on the thread where the merge layer calls
        // back.
        callback.onData(members);
      }

      // Completion is not forwarded, so a caller cannot tell a finished empty query from one still
      // running.
      @Override
      public void onComplete() {
      }

      @Override
      public void onError(String errorCode, String errorMsg, Object retry) {
        callback.onError(errorCode, errorMsg, retry);
      }
    });
  }
  //==================================================
  //
  //          HANDLE CONVERSATION SERVICE
  //
  //==================================================

  /**
   * 获取会话
   */
  public void handleConversation(final ConversationIdentifier identifier, final DataCallback<Conversation> callback) {
    ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
      @Override
      public void execute() {
        // Exactly one identifier is sent and no extra options are given.
        mConversationService.listConversationByIdentifiers(Collections.singletonList(identifier), null, new DataCallback<List<Conversation>>() {
          @Override
          public void onData(List<Conversation> conversationList) {
            // A conversation is delivered only when its target id matches the requested one,
            // ignoring case. Empty results leave the callback without any call.
            if (conversationList != null && !conversationList.isEmpty()) {
              for (Conversation conversation : conversationList) {
                if (conversation.getConversationIdentifier().getTarget().getTargetId().equalsIgnoreCase(identifier.getTarget().getTargetId())) {
                  callback.onData(conversation);
                }
              }
            }
          }

          // onComplete is ignored, matching the other lookups here.
          @Override
          public void onComplete() {

          }

          @Override
          public void onError(String errorCode, String errorMsg, Object retry) {
            callback.onError(errorCode, errorMsg, retry);
          }
        });
      }
    });
  }


  //==================================================
  //
  //          Goods
  //
  //==================================================

  public Observable<List<Goods>> loadGoods(Message msg) {
    List<GoodsInfo> goodsInfoList = null;
    final List<Goods> goodsList = new ArrayList<>();
    // Only messages parsed as NewImageMsgBody (type 102) or NewVideoMsgBody (type 105) are read,
    // and only while DegradeUtil.isOpenRichMedia() is true; any other type leaves the list null.
    if (msg.getMsgType() == 102) {
      NewImageMsgBody imageMsgBody = new NewImageMsgBody(msg.getOriginalData(), msg.getLocalExt());
      if (imageMsgBody.hasGoodsInfo() && DegradeUtil.isOpenRichMedia()) {
        goodsInfoList = imageMsgBody.getGoodsInfo();
      }
    } else if (msg.getMsgType() == 105) {
      NewVideoMsgBody videoMsgBody = new NewVideoMsgBody(msg.getOriginalData(), msg.getLocalExt());
      if (videoMsgBody.hasGoodsInfo() && DegradeUtil.isOpenRichMedia()) {
        goodsInfoList = videoMsgBody.getGoodsInfo();
      }
    }

    // Returns null, not an empty observable, when there is nothing to load, so callers need a null
    // check before subscribing.
    if (goodsInfoList == null || goodsInfoList.size() == 0) {
      return null;
    }

    // At most the first three items are fetched: five goods infos give one zip over items 0, 1 and
    // 2, and the rest are ignored.
    if (goodsInfoList.size() == 1) {
      return getLoadGoodsObservable(goodsInfoList.get(0).itemId);
    } else if (goodsInfoList.size() == 2) {
      // zip waits for both lists and appends them in item order into goodsList; since each source
      // falls back to an empty list, one failed item just drops out of the result.
      return Observable.zip(getLoadGoodsObservable(goodsInfoList.get(0).itemId), getLoadGoodsObservable(goodsInfoList.get(1).itemId), new BiFunction<List<Goods>, List<Goods>, List<Goods>>() {
        @NonNull
        @Override
        public List<Goods> apply(@NonNull List<Goods> goodsList1, @NonNull List<Goods> goodsList2) throws Exception {
          goodsList.addAll(goodsList1);
          goodsList.addAll(goodsList2);
          return goodsList;
        }
      });
    } else if (goodsInfoList.size() >= 3) {
      // Three sources are combined the same way, giving at most three goods in the order of the
      // first three infos.
      return Observable.zip(getLoadGoodsObservable(goodsInfoList.get(0).itemId), getLoadGoodsObservable(goodsInfoList.get(1).itemId), getLoadGoodsObservable(goodsInfoList.get(2).itemId), new Function3<List<Goods>, List<Goods>, List<Goods>, List<Goods>>() {
        @Override
        public List<Goods> apply(List<Goods> goodsList1, List<Goods> goodsList2, List<Goods> goodsList3) throws Exception {
          goodsList.addAll(goodsList1);
          goodsList.addAll(goodsList2);
          goodsList.addAll(goodsList3);
          return goodsList;
        }
      });
    }
    return null;
  }

  /**
   * Every subscription sends a fresh listGoods request, then reads the goods back from the service
   * cache by item id and emits it as a one-item list.
   */
  public Observable<List<Goods>> getLoadGoodsObservable(final String itemId) {
    return Observable.create(new ObservableOnSubscribe<List<Goods>>() {
      @Override
      public void subscribe(@NonNull final ObservableEmitter<List<Goods>> emitter) throws Exception {
        mGoodsService.listGoods(itemId, new RequestCallback() {

          @Override
          public void onSuccess(Object... args) {
            // The success callback's arguments are not used; the cache is read instead, so the
            // request must have stored the item there.
            Goods goods = mGoodsService.listGoodsFromCache(itemId);
            if (goods == null) {
              emitter.onError(new Exception("data empty"));
            }
            emitter.onNext(Arrays.asList(goods));
            emitter.onComplete();
          }

          @Override
          public void onError(int code, String info) {
            // The message is the code and info concatenated, so code 500 with info "x" gives
            // "500x"; onErrorReturnItem below turns this error into an empty list.
            emitter.onError(new Exception(code + info));
          }

          @Override
          public void onProgress(int progress) {

          }
        });
      }
    }).onErrorReturnItem(new ArrayList<Goods>());
  }

  //==================================================
  //
  //          HANDLE EXPRESSION
  //
  //==================================================

  public SpannableString getSpannableString(String text) {
    // The expression service only gates the call: the conversion itself goes through
    // ExpressionTable with the application context and its cache, and null comes back when the
    // service is absent.
    if (mExpressionService != null) {
      return ExpressionTable.getExpressionStringWithCache(Env.getApplication(), text);
    } else {
      return null;
    }
  }

  /**
   * Picks a preview picture by message type: the image URL for 102, the video cover from getPic
   * for 105, the shared goods picture for 111, and an empty string for any other type.
   */
  private String getImageUrl(Message message) {
    int type = message.getMsgType();
    switch (type) {
      case 102:
        NewImageMsgBody body1 = new NewImageMsgBody(message.getOriginalData(), message.getLocalExt());
        return body1.getUrl();
      case 105:
        NewVideoMsgBody body2 = new NewVideoMsgBody(message.getOriginalData(), message.getLocalExt());
        return body2.getPic();
      case 111:
        // ShareGoodsMsgBody is built from the original data alone, without the local ext the other
        // two bodies receive.
        ShareGoodsMsgBody body3 = new ShareGoodsMsgBody(message.getOriginalData());
        return body3.getPicUrl();
      default:
        return "";
    }
  }


}
