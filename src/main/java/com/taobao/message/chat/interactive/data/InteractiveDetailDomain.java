/*
 * Backs an interactive detail page for a single chat message. It collects page parameters,
 * resolves the message, and pushes counts, sender title, goods and danmaku state to an
 * IInteractiveDetailControlListener. A constructor reads parameters from a Bundle or a Uri;
 * without a supplied message, handleMessage looks up the conversation and then the message, and
 * both paths end in onLoadPage. onLoadPage is posted to ThreadPoolManager's async runner and
 * branches on entityType: "G" resolves group members and live like/comment totals, while other
 * values read sender info from the message view map or a profile lookup. onLiked and onSendComment
 * change counts locally after the helper reports success.
 */
package com.taobao.message.chat.interactive.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.chat.interactive.IInteractiveDetailControlListener;
import com.taobao.message.chat.interactive.api.ILikeCommentDanmakuService;
import com.taobao.message.chat.interactive.helper.InteractiveDetailHelper;
import com.taobao.message.service.inter.goods.model.Goods;
import com.taobao.message.datasdk.facade.message.newmsgbody.ShareGoodsMsgBody;
import com.taobao.message.kit.core.DelayInitContainer;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.ThreadPoolManager;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.TimeUtil;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.group.model.GroupMember;
import com.taobao.messagesdkwrapper.messagesdk.model.FetchStrategy;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationIdentifier;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MessageUpdateData;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MsgCode;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.Profile;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.ProfileParam;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.media.ResultConsumer;
import app.media.SchedulerProvider;

/**
 * Per-page state holder; the listener is handed this object after each change and the getters
 * expose the values it holds at that moment.
 */
public class InteractiveDetailDomain {

    /**
     * Fallback avatar returned by getSenderAvatar when senderAvatar is empty, and sent with like
     * or comment danmaku when the current user's group member is unknown.
     */
    private static final String INTERACTIVE_DETAIL_DEF_SENDER_AVATAR = "https://images.example/default_avatar.png";

    private static final String TAG = "InteractiveDetailDomain";

    /**
     * Message code from the page parameters; handleMessage uses it to fetch the message and
     * buildImageDetailBundle forwards it.
     */
    public MsgCode msgCode;

    /**
     * bundle信息
     */
    private Bundle bundle;

    /**
     * conversation code of the message
     */
    private String ccode;

    /**
     * Conversation target; it keys the conversation lookup, the helper, and the single profile
     * request in the non-"G" branch.
     */
    public Target target;
    /**
     * the MESSAGE_PARAM_CVSTYPE page param
     */
    public int cvsType;
    /**
     * the MESSAGE_PARAM_BIZTYPE page param
     */
    public int bizType;
    /**
     * the MESSAGE_PARAM_ENTITYTYPE page param
     */
    public String entityType;

    /**
     * the MESSAGE_PARAM_IDENTIFY page param
     */
    public String identity;

    /**
     * the MESSAGE_PARAM_DATASOURCE page param
     */
    public String dataSource;

    /**
     * Current account for this identity, built with target type "3"; in the "G" branch its target
     * id picks the user's own GroupMember out of the member list.
     */
    public Target userTarget;

    /**
     * sender avatar
     */
    String senderAvatar;

    /**
     * sender nick
     */
    String senderNick;

    /**
     * comm enter
     */
    private boolean commEnter;

    /**
     * message
     */
    public Message message;

    /**
     * Sender's GroupMember, set only in the "G" branch once the member list contains the message
     * sender; passed to like and comment requests and may still be null when they run.
     */
    GroupMember senderGroupMember;

    /**
     * Current user's GroupMember; onLoadPage queries for it only while it is null, so it is filled
     * once and reused, and its avatar decorates outgoing danmaku.
     */
    GroupMember userGroupMember;

    /**
     * Resolved from DelayInitContainer by identity and dataSource; it may be null, so each call on
     * it in this class is guarded.
     */
    private ILikeCommentDanmakuService mLikeCommentDanmakuService;

    /**
     * send time
     */
    String sendTime;

    /**
     * like total
     */
    int likeTotal;

    /**
     * comment total
     */
    int commentTotal;

    /**
     * like status
     */
    boolean liked;

    /**
     * Receives the page's UI updates; the show/hide wrappers near the end check it for null before
     * forwarding.
     */
    IInteractiveDetailControlListener interactiveDetailControlListener;

    /**
     * Built in each constructor from the page parameters; it performs the conversation, message,
     * member, like, comment, goods and update requests.
     */
    InteractiveDetailHelper interactiveDetailHelper;

    /**
     * Goods for the goods view; set from the localExt cache first and then replaced by the list
     * loaded through loadGoods.
     */
    List<Goods> mGoodsList;

    /**
     * Key in the message localExt under which the goods list is cached as a JSON array.
     */
    public static final String MEDIA_GOODSEXT = "mediaGoodsExt";

    public Target getTarget() {
        return target;
    }

    public int getBizType() {
        return bizType;
    }

    public String getIdentity() {
        return identity;
    }

    public String getDataSource() {
        return dataSource;
    }

    public Message getMessage() {
        return message;
    }

    /**
     * Returns an empty string rather than null when the message, its code or its message id is
     * missing, so callers can compare without null checks.
     */
    public String getMessageId(){
        if (message != null && message.getCode() != null && message.getCode().getMessageId() != null){
            return message.getCode().getMessageId();
        }
        return "";
    }

    /**
     * Bundle entry point; when MEDIA_CHOOSE_ORI_MESSAGE carries a message the page loads from it
     * at once, otherwise the message is fetched by message code. Missing int parameters default to
     * -1.
     */
    public InteractiveDetailDomain(Activity context, Bundle bundle, final IInteractiveDetailControlListener interactiveDetailControlListener) {
        this.bundle = bundle;
        this.msgCode = (MsgCode)bundle.getSerializable("MESSAGE_PARAM_MESSAGE_CODE");
        this.target = (Target)bundle.getSerializable("MESSAGE_PARAM_TARGET");
        this.cvsType = bundle.getInt("MESSAGE_PARAM_CVSTYPE",-1);
        this.bizType = bundle.getInt("MESSAGE_PARAM_BIZTYPE",-1);
        this.entityType = bundle.getString("MESSAGE_PARAM_ENTITYTYPE");
        this.identity = bundle.getString("MESSAGE_PARAM_IDENTIFY");
        this.dataSource = bundle.getString("MESSAGE_PARAM_DATASOURCE");
        // True only when MEDIA_INTER_FROM equals "comm" ignoring case; a missing value gives
        // false.
        this.commEnter = "comm".equalsIgnoreCase(bundle.getString("MEDIA_INTER_FROM"));
        this.senderAvatar = bundle.getString("MEDIA_CHOOSE_MESSAGE_HEAD_URL");
        this.senderNick = bundle.getString("MEDIA_CHOOSE_MESSAGE_SENDER_NAME");
        this.message = (Message)bundle.getSerializable("MEDIA_CHOOSE_ORI_MESSAGE");
        // ccode stays null until a message is known; handleMessage sets it after a successful
        // fetch.
        this.ccode = message != null ? message.getConversationCode() : null;
        this.userTarget = Target.obtain("3", AccountContainer.getUserId(identity));
        this.interactiveDetailControlListener = interactiveDetailControlListener;
        interactiveDetailHelper = new InteractiveDetailHelper(target,cvsType,bizType,entityType,identity,dataSource);
        // The field is null in a fresh object, so the service lookup runs once per construction.
        if (mLikeCommentDanmakuService == null) {
            mLikeCommentDanmakuService = DelayInitContainer.getInstance().get(ILikeCommentDanmakuService.class, identity, dataSource);
        }
        // All fields onLoadPage's runnable reads are set above this point, which is why loading
        // starts last.
        if (this.message != null) {
            onLoadPage();
        } else {
            handleMessage(context);
        }
    }

    /**
     * Uri entry point; it leaves bundle, senderAvatar, senderNick and commEnter at their defaults
     * and always fetches the message. messageCode is parsed from JSON into MsgCode, and
     * Integer.parseInt throws NumberFormatException if cvsType or bizType is missing or not a
     * number.
     */
    public InteractiveDetailDomain(Activity context, Uri uri, final IInteractiveDetailControlListener interactiveDetailControlListener) {
        this.msgCode = JSONObject.parseObject(uri.getQueryParameter("messageCode"), MsgCode.class);
        this.target = Target.obtain(uri.getQueryParameter("targetType"), uri.getQueryParameter("targetId"));
        this.cvsType = Integer.parseInt(uri.getQueryParameter("cvsType"));
        this.bizType = Integer.parseInt(uri.getQueryParameter("bizType"));
        this.entityType = uri.getQueryParameter("entityType");
        this.identity = uri.getQueryParameter("identifier");
        this.dataSource = uri.getQueryParameter("dataSourceType");
        this.userTarget = Target.obtain("3", AccountContainer.getUserId(identity));
        this.interactiveDetailControlListener = interactiveDetailControlListener;
        interactiveDetailHelper = new InteractiveDetailHelper(target,cvsType,bizType,entityType,identity,dataSource);
        if (mLikeCommentDanmakuService == null) {
            mLikeCommentDanmakuService = DelayInitContainer.getInstance().get(ILikeCommentDanmakuService.class, identity, dataSource);
        }
        handleMessage(context);
    }


    /**
     * Two chained lookups: the conversation for target, bizType as a string and entityType, then
     * the message with msgCode inside that conversation's code. An error from either lookup
     * finishes the activity if it is still alive; a null conversation or null message leaves the
     * page unchanged.
     */
    private void handleMessage(Activity context) {
        interactiveDetailHelper.handleConversation(new ConversationIdentifier(target,bizType + "", entityType), new DataCallback<Conversation>() {
            @Override
            public void onData(Conversation conversation) {
                if (conversation != null) {
                    interactiveDetailHelper.handleMessage(msgCode, conversation.getConversationCode(), new DataCallback<Message>() {
                        @Override
                        public void onData(Message data) {
                            if (data != null) {
                                // Skips the reload when the fetched message has the same id as the
                                // one already shown, ignoring case, so a repeated callback does
                                // not rebuild the page.
                                if (message != null && message.getCode().getMessageId().equalsIgnoreCase(data.getCode().getMessageId())) {
                                    return;
                                }
                                message = data;
                                ccode = message.getConversationCode();
                                onLoadPage();
                            }
                        }

                        @Override
                        public void onError(String errorCode, String errorMsg, Object data) {
                            // Checks isFinishing so an activity already closing is not asked to
                            // finish again.
                            if (context != null && !context.isFinishing()) {
                                context.finish();
                            }
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg, Object data) {
                if (context != null && !context.isFinishing()) {
                    context.finish();
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Rebuilds all page data for the current message. The work is posted to
     * ThreadPoolManager.doAsyncRun, so it runs after this method returns and reads the fields as
     * they are then; a null message makes this a no-op.
     */
    private void onLoadPage() {
        if (null == message) {
            return;
        }

        //prepare page data
        BaseRunnable runnable = new BaseRunnable() {
            @Override
            public void execute() {
                // The listener is told to initialise before any counts or title are pushed.
                interactiveDetailControlListener.handleInitInteractiveDetail();
                Map<String, Object> msgEntityMap = message.getExt();
                // Counts are first read from the message ext with defaults 0 and false, so the
                // listener gets the cached values; the "G" branch later replaces them with fresh
                // ones. For example an ext without commentTotal gives commentTotal 0.
                commentTotal = ValueUtil.getInteger(msgEntityMap, "commentTotal", 0);
                likeTotal = ValueUtil.getInteger(msgEntityMap, "likeTotal", 0);
                liked = ValueUtil.getBoolean(msgEntityMap, "likeStatus", false);
                interactiveDetailControlListener.handleInteractiveDetailAction(InteractiveDetailDomain.this,
                        "G".equals(entityType));
                // TimeUtil gets the send time and a "yy/MM/dd HH:mm" formatter in the default
                // locale; the result is kept for getSendTime.
                sendTime = TimeUtil.formatTimeForMsgCenterCategory(message.getSendTime(), new SimpleDateFormat("yy/MM/dd HH:mm", Locale.getDefault()));
                // The title is pushed early only when both avatar and nick came with the page
                // parameters; otherwise it waits for the member or profile lookup below.
                if (!TextUtils.isEmpty(senderAvatar) && !TextUtils.isEmpty(senderNick)) {
                    interactiveDetailControlListener.handleInteractiveDetailTitle(InteractiveDetailDomain.this);
                }
                // "G" takes the group path with member lookups, fresh like/comment totals and
                // danmaku; any other value takes the single-sender path and hides the
                // like/comment/danmaku view.
                if("G".equals(entityType)){
                    // The user's member is looked up only while unknown, so refreshing with
                    // another message reuses it.
                    if (userGroupMember == null) {
                        interactiveDetailHelper.handleCurrentGroupMember(new DataCallback<List<GroupMember>>() {
                            @Override
                            public void onData(List<GroupMember> data) {
                                if (data != null && !data.isEmpty()) {
                                    for (GroupMember m : data) {
                                        // Matches by target id ignoring case; if several members
                                        // match, the last one wins.
                                        if (m.getTargetId().equalsIgnoreCase(userTarget.getTargetId())) {
                                            userGroupMember = m;
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onError(String errorCode, String errorMsg, Object data) { }

                            @Override
                            public void onComplete() {
                            }
                        });
                    }
                    List<Target> targets = new ArrayList<>();
                    targets.add(message.getSender());
                    // Requests only the sender's member entry; the callback refreshes avatar and
                    // nick from it.
                    interactiveDetailHelper.handleGroupMember(targets,new DataCallback<List<GroupMember>>() {
                        @Override
                        public void onData(List<GroupMember> data) {
                            if (data != null && !data.isEmpty()) {
                                for (GroupMember m : data) {
                                    if (m.getTargetId().equalsIgnoreCase(message.getSender().getTargetId())) {
                                        String senderAvatarLast = m.getAvatarURL();
                                        String senderNickLast = m.getDisplayName();
                                        // A non-empty remark in the member's extInfo replaces the
                                        // display name as the shown nick.
                                        Map extros = m.getExtInfo();
                                        String viewNick = (String) extros.get("remark");
                                        if (!TextUtils.isEmpty(viewNick)){
                                            senderNickLast = viewNick;
                                        }
                                        // Counts as changed when the earlier value was empty or
                                        // differs ignoring case. Example: senderNick "amy" and
                                        // member nick "Amy" count as unchanged, so no title update
                                        // is sent, yet the field still becomes "Amy".
                                        boolean isInfoChanged = false;
                                        if (TextUtils.isEmpty(senderAvatar) || !senderAvatar.equalsIgnoreCase(senderAvatarLast)) {
                                            isInfoChanged = true;
                                        }
                                        if (TextUtils.isEmpty(senderNick) || !senderNick.equalsIgnoreCase(senderNickLast)) {
                                            isInfoChanged = true;
                                        }
                                        // Fields are overwritten even when unchanged so later
                                        // reads use the member's exact values.
                                        senderGroupMember = m;
                                        senderAvatar = senderAvatarLast;
                                        senderNick = senderNickLast;
                                        if (isInfoChanged) {
                                            interactiveDetailControlListener.handleInteractiveDetailTitle(InteractiveDetailDomain.this);
                                        }
                                    }
                                }
                            }

                        }

                        @Override
                        public void onError(String errorCode, String errorMsg, Object data) {
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                    //handle like and comment
                    interactiveDetailHelper.handleLikeAndComment(message,new DataCallback<Map<String,Object>>() {
                        @Override
                        public void onData(Map<String, Object> data) {
                            // A non-null result replaces the message ext and all three values,
                            // then pushes the action update with the flag set to true.
                            if (data != null) {
                                //update message
                                message.setExt(data);
                                commentTotal = ValueUtil.getInteger(data, "commentTotal", 0);
                                likeTotal = ValueUtil.getInteger(data, "likeTotal", 0);
                                liked = ValueUtil.getBoolean(data, "likeStatus", false);
                                interactiveDetailControlListener.handleInteractiveDetailAction(InteractiveDetailDomain.this,
                                        true);
                            }

                        }

                        @Override
                        public void onError(String errorCode, String errorMsg, Object data) {
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                    // Danmaku is requested right after the async calls above are started, without
                    // waiting for their results.
                    interactiveDetailControlListener.handleInteractiveDetailDanmaku(InteractiveDetailDomain.this);
                } else {
                    // Nick and avatar from the message view map override the page parameters, but
                    // only when they are strings.
                    Object nick = message.getViewMap().get("displayName");
                    if (null != nick && nick instanceof String) {
                        senderNick = (String) nick;
                    }
                    Object avatarURL = message.getViewMap().get("avatarURL");
                    if (null != avatarURL && avatarURL instanceof String) {
                        senderAvatar = (String) avatarURL;
                    }
                    // Only an empty nick triggers a profile request, for the conversation target
                    // with bizType as a string; without a profile service it is skipped and
                    // getSenderNick falls back to its fixed text.
                    if (TextUtils.isEmpty(senderNick)) {
                        if (interactiveDetailHelper.getProfileService() != null) {
                            ProfileParam param = new ProfileParam(target);
                            param.setBizType(String.valueOf(bizType));
                            interactiveDetailHelper.getProfileService().listProfile(Collections.singletonList(param), FetchStrategy.REMOTE_WHILE_INVALID_LOCAL, new DataCallback<List<Profile>>() {
                                @Override
                                public void onData(List<Profile> data) {
                                    if (data != null && data.size() > 0) {
                                        Profile profile = data.get(0);
                                        senderNick = profile.getNick();
                                        senderAvatar = profile.getAvatarURL();
                                        interactiveDetailControlListener.handleInteractiveDetailTitle(InteractiveDetailDomain.this);
                                    }
                                }

                                @Override
                                public void onError(String errorCode, String errorMsg, Object data) {

                                }

                                @Override
                                public void onComplete() {
                                }
                            });
                        }
                    } else {
                        // The nick is already known, so the title goes out immediately.
                        interactiveDetailControlListener.handleInteractiveDetailTitle(InteractiveDetailDomain.this);
                    }
                    // Like, comment and danmaku stay visible only for "G" entities.
                    hideInteractiveLikeCommentDanmakuView();
                }

                // Cached goods in localExt are shown before the remote load finishes. Entries that
                // are not JSONObject are skipped; any error, including a cast failure, is logged
                // and the remote load below still runs.
                if(message.getLocalExt().get(MEDIA_GOODSEXT) instanceof List){
                    try {
                        JSONArray goodsArray = (JSONArray)message.getLocalExt().get(MEDIA_GOODSEXT);
                        if(goodsArray != null && goodsArray.size()>0){
                            List<Goods> goodsLst = new ArrayList<Goods>();
                            for(Object object:goodsArray){
                                if (object instanceof JSONObject){
                                    Goods goods = JSON.toJavaObject((JSONObject)object,Goods.class);
                                    goodsLst.add(goods);
                                }
                            }
                            // mGoodsList is replaced only when the cache is non-empty; an empty
                            // cache hides the goods view instead.
                            mGoodsList = goodsLst;
                            showInteractiveGoodsView();
                        } else {
                            hideInteractiveGoodsView();
                        }
                    }catch (Throwable e){
                        MessageLog.e("BaseRunnable",Log.getStackTraceString(e));
                    }
                }

                // A null observable means no goods load, and the goods view is hidden even if
                // cached goods were just shown. Otherwise the load runs on
                // SchedulerProvider.scheduler() and results arrive on
                // SchedulerProvider.mainThread().
                Observable<List<Goods>> goodsY = interactiveDetailHelper.loadGoods(message);
                if(goodsY != null){
                    goodsY.subscribeOn(SchedulerProvider.scheduler())
                            .observeOn(SchedulerProvider.mainThread())
                            .subscribe(new ResultConsumer() {
                                @Override
                                public void accept(Object result) {
                                    mGoodsList = (List<Goods>)result;
                                    // The result is stored either way, but the view is refreshed
                                    // only when it differed from the cache and was written back,
                                    // since matching goods were already shown in the cache step.
                                    if(checkNeedUpdateGoodsToLocalExt(mGoodsList)){
                                        showInteractiveGoodsView();
                                    }
                                }
                            });

                } else {
                    hideInteractiveGoodsView();
                }


            }
        };
        ((ThreadPoolManager.getInstance())).doAsyncRun(runnable);

    }

    /**
     * 检查加载的好物是否跟消息localExt中的好物一致，不一致会更新localExt。
     * @param goodsLst 加载到的好物
     * @return 是否更新了localExt
     */
    final boolean checkNeedUpdateGoodsToLocalExt(List<Goods> goodsLst){

        // Null or empty lists return false at once and never overwrite the cache.
        if(goodsLst == null || goodsLst.size() == 0){
            return false;
        }

        boolean needUpdate = false;

        try {
            // Rebuilds the cached list the same way onLoadPage does, so both lists are compared as
            // Goods objects.
            JSONArray goodsArray = (JSONArray)message.getLocalExt().get(MEDIA_GOODSEXT);
            if(goodsArray != null && goodsArray.size()>0){
                List<Goods> oldGoodsLst = new ArrayList<Goods>();
                for(Object object:goodsArray){
                    if (object instanceof JSONObject){
                        Goods goods = JSON.toJavaObject((JSONObject)object,Goods.class);
                        oldGoodsLst.add(goods);
                    }
                }

                needUpdate = false;
                if(goodsLst != null){
                    // List.equals compares element by element in order using Goods.equals, so the
                    // same goods in another order count as a change. Example: cache [A, B] and
                    // load [B, A] gives needUpdate true.
                    if(!oldGoodsLst.equals(goodsLst)) {
                        needUpdate = true;
                    }

                }

            } else {
                // A missing or empty cache always needs writing.
                needUpdate = true;
            }
        }catch (Throwable e){
            MessageLog.e(TAG,Log.getStackTraceString(e));
            // A failure reading the cache, such as localExt holding something other than a
            // JSONArray, is treated as a change so the fresh list overwrites it.
            needUpdate = true;
        }

        // The new list is stored into the in-memory localExt as JSON, and the whole localExt map
        // is sent as the "localExt" update, keyed by message code and conversation code, through
        // handleUpdateMessage.
        if(needUpdate) {
            message.getLocalExt().put(MEDIA_GOODSEXT,JSON.toJSON(goodsLst));
            Map<String,Object> update = new HashMap<String, Object>();
            update.put("localExt", message.getLocalExt());
            MessageUpdateData updateData = new MessageUpdateData();
            updateData.setUpdate(update);
            updateData.setCode(message.getCode());
            updateData.setConversationCode(message.getConversationCode());
            interactiveDetailHelper.handleUpdateMessage(Arrays.asList(updateData), message);
        }

        // True means the cache was rewritten and the caller should show the goods view.
        return needUpdate;
    }


    /**
     * add interactive like video detail danmaku
     */
    public void handleInteractiveDetailDanmaku(Context context,FrameLayout flDanmakuLayout) {
        // Binds the service to the layout and this domain, then starts loading; does nothing when
        // no service was resolved.
        if (mLikeCommentDanmakuService != null) {
            mLikeCommentDanmakuService.initDanmaku(context,flDanmakuLayout,InteractiveDetailDomain.this);
            mLikeCommentDanmakuService.loadDanmaku();
        }
    }

    /**
     * refresh interactive detail with another message
     */
    public void refreshInteractiveDetail(Message message) {
        if (null == message) {
            return;
        }
        // Ids are compared ignoring case; identical non-empty ids skip the reload, while an empty
        // id on either side forces it. The new message then goes through onLoadPage, which resets
        // counts from its ext.
        String mId = this.message.getCode().getMessageId();
        String id = message.getCode().getMessageId();
        if (!TextUtils.isEmpty(mId) && !TextUtils.isEmpty(id) && mId.equalsIgnoreCase(id)) {
            return;
        }
        this.message = message;
        onLoadPage();
    }

    /**
     * pause interactive detail
     */
    public void pauseInteractiveDetail() {
        if (mLikeCommentDanmakuService != null) {
            mLikeCommentDanmakuService.danmakuPause();
        }
    }

    /**
     *  resume interactive detail
     */
    public void resumeInteractiveDetail() {
        if (mLikeCommentDanmakuService != null) {
            mLikeCommentDanmakuService.danmakuResume();
        }
    }

    /**
     * destroy interactive detail
     */
    public void destroyInteractiveDetail() {
        if (mLikeCommentDanmakuService != null) {
            mLikeCommentDanmakuService.danmakuDestroy();
        }
    }

    public void onLiked() {
        // Taps are ignored while already liked; the state flips only in the success callback, and
        // errors leave everything unchanged.
        if (!liked) {
            interactiveDetailHelper.handleSendLiked(userGroupMember, senderGroupMember, bizType, message, new DataCallback() {
                @Override
                public void onData(Object data) {
                    // Updates the message ext, the flag and the count locally instead of
                    // refetching. Example: likeTotal 4 becomes 5.
                    message.getExt().put("likeStatus", true);
                    liked = true;
                    likeTotal++;
                    interactiveDetailControlListener.refreshLiked(InteractiveDetailDomain.this);
                    if (mLikeCommentDanmakuService != null) {
                        // The danmaku avatar is the user's group avatar, or the default avatar
                        // when that member was never resolved.
                        String avatar = userGroupMember != null ? userGroupMember.getAvatarURL() : INTERACTIVE_DETAIL_DEF_SENDER_AVATAR;
                        String text = "赞了";
                        // Types 102, 105 and 111 append a word to the like text; other types send
                        // the base text alone.
                        switch (message.getMsgType()){
                            case 102:
                                text += "图片";
                                break;
                            case 105:
                                text += "视频";
                                break;
                            case 111:
                                text += "宝贝";
                                break;
                        }
                        mLikeCommentDanmakuService.sendDanmaku("TYPE_LIKE", "MODE_SCROLL", text, avatar);
                    }

                }

                @Override
                public void onError(String errorCode, String errorMsg, Object data) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    public void onSendComment(final String comment) {
        // Unlike onLiked there is no state guard, so each call sends a comment.
        interactiveDetailHelper.handleSendCommonent(comment, userGroupMember, senderGroupMember, message, new DataCallback() {
            @Override
            public void onData(Object data) {
                //refresh message
                if (data != null) {
                    // A non-null result replaces the message ext, but commentTotal is incremented
                    // locally either way rather than re-read from the new ext. Example: 7 becomes
                    // 8.
                    message.setExt((Map) data);
                }
                commentTotal++;
                interactiveDetailControlListener.refreshComment(InteractiveDetailDomain.this);
                if (mLikeCommentDanmakuService != null) {
                    // The comment text itself scrolls as danmaku with the user's avatar or the
                    // default.
                    mLikeCommentDanmakuService.sendDanmaku("TYPE_COMMENT", "MODE_SCROLL", comment, userGroupMember != null ? userGroupMember.getAvatarURL() : INTERACTIVE_DETAIL_DEF_SENDER_AVATAR);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg, Object data) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    public String getSenderAvatar() {
        // Null or empty avatars fall back to the default avatar.
        if (TextUtils.isEmpty(senderAvatar)) {
            return INTERACTIVE_DETAIL_DEF_SENDER_AVATAR;
        }
        return senderAvatar;
    }

    public String getSenderNick() {
        // Null or empty nicks fall back to the fixed text.
        if (TextUtils.isEmpty(senderNick)) {
            return "未知";
        }
        return senderNick;
    }

    public String getSendTime() {
        return sendTime;
    }

    public int getLikeTotal() {
        return likeTotal;
    }

    public int getCommentTotal() {
        return commentTotal;
    }

    public boolean isLiked() {
        return liked;
    }

    public boolean isCommEnter() {
        return commEnter;
    }

    public void setCommEnter(boolean commEnter) {
        this.commEnter = commEnter;
    }

    public int getMsgType() {
        // Gives 0 when no message is loaded.
        return null != message ? message.getMsgType() : 0;
    }

    public String getGoodsUrl(){
        String actionUrl = "";
        // Only type 111 messages are parsed as a ShareGoodsMsgBody for their action URL; others
        // give an empty string.
        if ( message != null && 111 == getMsgType() ) {
            ShareGoodsMsgBody body = new ShareGoodsMsgBody(message.getOriginalData());
            actionUrl = body.getActionUrl();
        }
        return actionUrl;
    }

    public String getCcode() {
        return ccode;
    }

    public List<Goods> getGoods(){
        return mGoodsList;
    }

    /**
     * For type 111 it writes goods_image, goods_price and goods_content into the stored bundle,
     * creating one if needed, on each call. For other types it returns the page bundle unchanged
     * and builds an image-detail bundle only when there is none, as after the Uri constructor.
     * Without a message the stored bundle, possibly null, is returned.
     */
    public Bundle getBundle() {
        if (null != message) {
            if (getMsgType() == 111) {
                if (bundle == null) {
                    bundle = new Bundle();
                }
                ShareGoodsMsgBody body = new ShareGoodsMsgBody(message.getOriginalData());
                String goodsImage = body.getPicUrl();
                String price = body.getPrice();
                String title = body.getTitle();
                bundle.putString("goods_image", goodsImage);
                bundle.putString("goods_price", price);
                bundle.putString("goods_content", title);

            } else {
                if (bundle == null) {
                    bundle = buildImageDetailBundle();
                }

            }
        }
        return bundle;
    }

    /**
     * 构造大图浏览的Bundle
     *
     */
    private Bundle buildImageDetailBundle() {
        // The Intent only collects extras; getExtras returns them as the resulting Bundle.
        Intent intent = new Intent();
        intent.putExtra("MEDIA_MAXCOUNT", 9);
        //enable original picture
        intent.putExtra("MEDIA_ENABLE_ORIGINAL", true);
        //enable clipping
        intent.putExtra("MEDIA_ENABLE_EDITIMAGE", true);
        //size limit for every video in album
        intent.putExtra("MEDIA_MAX_VIDEO_SIZE", Long.MAX_VALUE);
        //size limit for every picture in album
        intent.putExtra("MEDIA_MAX_IMAGE_SIZE", Long.MAX_VALUE);
        //default image listview bg image
        intent.putExtra("MEDIA_DEFAULT_IMAGE_RESID", 0);
        // Identity, data source, page name and the page parameters below are forwarded so the
        // opened page receives the same conversation and message context.
        intent.putExtra("MESSAGE_PARAM_IDENTIFY", this.identity);
        intent.putExtra("MESSAGE_PARAM_DATASOURCE", this.dataSource);
        intent.putExtra("MESSAGE_PARAM_PAGENAME", "Page_ChatInteract_Detail");
        //enable video
        intent.putExtra("MEDIA_ENABLE_VIDEO", true);
        //exceed exception text
        intent.putExtra("MEDIA_MAX_TOAST", "");
        //text on the top bar in the middle
        intent.putExtra("MEDIA_TOP_CENTER_TEXT", "");
        //send button text
        intent.putExtra("MEDIA_RIGHT_BOTTOM_TEXT", "");
        //list id for selected items
        intent.putExtra("MEDIA_PRE_CHECKED_LIST", new ArrayList());
        intent.putExtra("EXTRA_SOURCE_TYPE", 3);
        intent.putExtra("ALUBM_PARAM_BUCKET_ID", "");
        intent.putExtra("ALUBM_PARAM_CUR_INDEX", 0);
        intent.putExtra("MESSAGE_PARAM_MESSAGE_CODE", msgCode);
        intent.putExtra("MESSAGE_PARAM_TARGET", target);
        intent.putExtra("MESSAGE_PARAM_CVSTYPE", cvsType);
        intent.putExtra("MESSAGE_PARAM_BIZTYPE", bizType);
        intent.putExtra("MESSAGE_PARAM_ENTITYTYPE", entityType);
        intent.putExtra("MEDIA_CHOOSE_ORIGINAL", false);
        intent.putExtra("MESSAGE_PARAM_CONVERSATION_CODE", message.getConversationCode());
        intent.putExtra("MEDIA_CHOOSE_EXPRESSION_MESSAGE", false);
        intent.putExtra("MEDIA_CHOOSE_VIDEO_MESSAGE", true);
        intent.putExtra("MEDIA_CHOOSE_ORI_MESSAGE", message);
        // Relies on a non-null message, which getBundle checks before calling.
        return intent.getExtras();
    }

    public InteractiveDetailHelper getInteractiveDetailHelper() {
        return interactiveDetailHelper;
    }

    /**
     * Each show/hide wrapper forwards to the listener only when one was given.
     */
    public void hidInteractiveDetailView() {
        if (interactiveDetailControlListener != null) {
            interactiveDetailControlListener.hidInteractiveDetailView();
        }
    }
    public void showInteractiveDetailView() {
        if (interactiveDetailControlListener != null) {
            interactiveDetailControlListener.showInteractiveDetailView();
        }
    }

    public void hideInteractiveLikeCommentDanmakuView() {
        if (interactiveDetailControlListener != null) {
            interactiveDetailControlListener.hideInteractiveLikeCommentDanmakuView(this);
        }
    }

    public void showInteractiveLikeCommentDanmakuView() {
        if (interactiveDetailControlListener != null) {
            interactiveDetailControlListener.showInteractiveLikeCommentDanmakuView(this);
        }
    }

    public void showInteractiveGoodsView() {
        if (interactiveDetailControlListener != null) {
            interactiveDetailControlListener.showInteractiveGoodsView(this);
        }
    }

    public void hideInteractiveGoodsView() {
        if (interactiveDetailControlListener != null) {
            interactiveDetailControlListener.hideInteractiveGoodsView(this);
        }
    }

    /**
     * Asks the service to reload danmaku for this domain; no-op without a service.
     */
    public void refreshDanmaku() {
        if (mLikeCommentDanmakuService != null) {
            mLikeCommentDanmakuService.refreshDanmaku(this);
        }
    }

    /**
     * May return null when DelayInitContainer had no service for this identity and data source.
     */
    public ILikeCommentDanmakuService getLikeCommentDanmakuService(){
        return mLikeCommentDanmakuService;
    }
}
