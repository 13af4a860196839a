/*
 * Turns a chat page's launch arguments (intent extras, URI query parameters or fragment arguments)
 * into a resolved Conversation and writes the resolved fields back into the intent or fragment.
 * parse fills one mutable ChatIntentContext that every later step reads and changes. It chooses a
 * path by whether a targetId with a bizType or a conversation code is present, and it may wait on
 * a LoginListener for a channel login first. LoadBizTypeTransformer fills a missing bizType by a
 * remote lookup, LoadConversationTransformer finds the Conversation, and CompatTransformer adjusts
 * group targets. The chain emits 0 once on the main thread, or an error.
 */
package com.taobao.message.chatbiz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.taobao.util.LooperHandler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.IAccount;
import com.taobao.message.activity.MessageBaseActivity;
import com.taobao.message.biz.init.YWSDk;
import com.taobao.message.biz.splitflow.ConversationIdFetcher;
import com.taobao.message.container.common.custom.appfrm.MainThreadScheduler;
import com.taobao.message.container.common.custom.appfrm.ThreadSafeEmitter;
import com.taobao.message.init.MessageInitializer;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.AmpUtil;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.login.ILoginListener;
import com.taobao.message.model.Result;
import com.taobao.message.model.profile.Profile;
import com.taobao.message.model.profile.ProfileParam;
import com.taobao.message.service.base.conversation.ConversationCacheManager;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationCode;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.message.model.MsgCode;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;
import com.taobao.message.service.rx.RxService;
import com.taobao.message.service.rx.service.RxConversationExtService;
import com.taobao.message.service.rx.service.RxConversationService;
import com.taobao.message.service.rx.service.RxProfileService;
import com.taobao.message.ui.messageflow.view.extend.helper.MessageViewConfigManager;
import com.taobao.message.ui.utils.RemoteUtil;
import com.taobao.message.uikit.util.DisplayUtil;
import com.taobao.message.util.CvsBizTypeMapper;
import com.taobao.message.util.MsgCenterUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 聊天页面启动解析者
 */
public class ChatIntentParser {
  /**
   * When this hook is set, each method that reads it hands its arguments to ipc$dispatch and
   * returns that result instead of running its own body.
   */
  public static transient volatile IpChange $ipChange;
  
  /**
   * Failing steps signal these codes as a Throwable whose message is the decimal string of the
   * code. For example, a bizType the mapper rejects ends the chain with the message "-108", and a
   * failed channel login ends it with "-109".
   */
  public static final int CODE_SUCCESS = 0;
  
  public static final int CODE_PARAM_NULL_WHEN_RENDER = -100;
  
  public static final int CODE_TARGET_NULL_WHEN_LOAD_CONVERSATION = -101;
  
  public static final int CODE_REQUEST_CONVERSATION_BY_CCODE_FAILE = -102;
  
  public static final int CODE_REQUEST_CONVERSATION_BY_TARGET_FAILE = -103;
  
  public static final int CODE_SERVICE_NULL_TAG_CCODE = -104;
  
  public static final int CODE_SERVICE_NULL_TAG_TARGET = -105;
  
  public static final int CODE_CONVERSATION_NULL_TAG_CCODE = -106;
  
  public static final int CODE_CONVERSATION_NULL_TAG_TARGET = -107;
  
  public static final int CODE_CVS_TYPES_MAPPER_FAILE = -108;
  
  public static final int CODE_DTALK_LOGIN_FAILE = -109;
  
  public static final int CODE_DTALK_CCODE_TO_CONVERSATION_FAILE = -110;
  
  public static final int CODE_PARSE_END = -111;
  
  /**
   * Set only by parse(Fragment); the last map step calls setArguments with the resolved bundle
   * when this is non-null.
   */
  private Fragment mFragment;
  
  /**
   * Set only by parse(Activity) and handed to LoginListener, which uses it to show or hide a wait
   * dialog and to finish the page.
   */
  private Activity mActivity;
  
  /**
   * The launching intent; the resolved bundle is merged into it with putExtras so the page reads
   * the resolved values from it.
   */
  private Intent mIntent;
  
  /**
   * Reset on every call of the two-bundle parse; the elapsed time up to the final map step is
   * reported to ChatMonitor.
   */
  private long mStartTime;
  /**
   * Resolved once, when the parser is built, for the current identifier. Used for the channel
   * login checks, for building a private ccode from the own user id, and for senderId.
   */
  private IAccount mAccount = AccountContainer.getInstance()
      .getAccount(TaoIdentifierProvider.getIdentifier());;
  
  private String TAG = ChatIntentParser.class.getSimpleName();
  
  /**
   * Fragment arguments stand in for the extras, and an empty Bundle stands in for the URL
   * parameters. Keys that are read only from the URL bundle (messageId, clientId, sessionid,
   * ccode, userid, receiverId) are therefore never found on this path.
   */
  public Observable<Integer> parse(Fragment fragment) {
    IpChange localIpChange = $ipChange;
    if (localIpChange != null)
      return (Observable<Integer>)localIpChange.ipc$dispatch("parse.(Landroid/support/v4/app/Fragment;)Lio/reactivex/x;", new Object[] { this, fragment }); 
    this.mFragment = fragment;
    return parse(fragment.getArguments(), new Bundle());
  }
  
  /**
   * Reads the extras and the query parameters of the intent's data URI. If getExtras throws
   * IllegalArgumentException, the error is logged and returned as an error Observable, so parsing
   * never starts.
   */
  public Observable<Integer> parse(Activity activity) {
    IpChange localIpChange = $ipChange;
    if (localIpChange != null)
      return (Observable<Integer>)localIpChange.ipc$dispatch("parse.(Landroid/app/Activity;)Lio/reactivex/x;", new Object[] { this, activity }); 
    this.mActivity = activity;
    this.mIntent = activity.getIntent();
    Bundle bundle = null;
    try {
      bundle = this.mIntent.getExtras();
    } catch (IllegalArgumentException e) {
      MessageLog.e(this.TAG, new Object[] { e.toString() });
      return Observable.error(e);
    } 
    return parse(bundle, MsgCenterUtils.getQueryParameterFromUri(this.mIntent.getData()));
  }
  
  /**
   * Builds a cold chain: nothing is read until it is subscribed. The chain emits 0 (CODE_SUCCESS)
   * after writing the resolved bundle, or it ends in an error carrying one of the codes or an
   * IllegalStateException.
   */
  public Observable<Integer> parse(Bundle ext, Bundle urlQueryParams) {
    IpChange localIpChange = $ipChange;
    if (localIpChange != null)
      return (Observable<Integer>)localIpChange.ipc$dispatch("parse.(Landroid/os/Bundle;Landroid/os/Bundle;)Lio/reactivex/x;", new Object[] { this, ext, urlQueryParams });
    this.mStartTime = System.currentTimeMillis();
    // Wrapping both bundles in fromCallable defers all parsing until subscription and passes them
    // to flatMap as one value under the keys "ext" and "url".
    return Observable.fromCallable(
        
        () -> {
            Bundle bundle = new Bundle();
            bundle.putBundle("ext", ext);
            bundle.putBundle("url", urlQueryParams);
            return bundle;
          })
        
        .flatMap(bundle -> {
            ChatIntentContext context = new ChatIntentContext();
            // Defaults before any input is read: cvsType -1 means unknown, and entityType "U" is
            // used unless the bizType mapper or an explicit entityType replaces it.
            context.cvsType = -1;
            context.entityType = "U";
            Bundle _ext = bundle.getBundle("ext");
            if (_ext == null)
              _ext = new Bundle(); 
            Bundle _urlQueryParams = bundle.getBundle("url");
            context.bizConfigCode = ValueUtil.getString(_ext, _urlQueryParams, "bizConfigCode", (String)null);
            context.targetId = ValueUtil.getString(_ext, _urlQueryParams, "targetId", (String)null);
            context.targetType = ValueUtil.getString(_ext, _urlQueryParams, "targetType", "-1");
            context.bizType = ValueUtil.getInteger(_ext, _urlQueryParams, "bizType", -1);
            // A targetType of "7" is treated as "3", the type that the private-ccode paths below
            // also set.
            if ("7".equals(context.targetType))
              context.targetType = "3"; 
            // A targetId that is itself a group ccode changes the path. Without a bizType, an
            // old-style group ccode is derived from it, which later sends the flow into the ccode
            // branch. A private type "3" becomes the group type "-1".
            if (!TextUtils.isEmpty(context.targetId) && AmpUtil.isGroupCcode(context.targetId)) {
              if (context.bizType == -1)
                context.ccode = AmpUtil.getOldGroupCcodeFromGroupId(context.targetId); 
              if ("3".equals(context.targetType))
                context.targetType = "-1"; 
            } 
            // A given bizType fixes entityType, cvsType and dataSourceType through the mapper. If
            // the mapper has no entry, the chain fails with -108 (CODE_CVS_TYPES_MAPPER_FAILE).
            if (context.bizType != -1) {
              CvsBizTypeMapper.Types types = CvsBizTypeMapper.getTypesFromBizTypeAllowDegrade(String.valueOf(context.bizType));
              if (types != null) {
                context.entityType = types.entityType;
                context.cvsType = types.cvsType;
                context.dataSourceType = types.dataSourceType;
              } else {
                return Observable.<ChatIntentContext>error(new Throwable(String.valueOf(-108)));
              } 
            } 
            // Explicit entityType, cvsType and datasourceType parameters override the mapper
            // values; the mapper values are used only as defaults.
            context.entityType = ValueUtil.getString(_ext, _urlQueryParams, "entityType", context.entityType);
            context.cvsType = ValueUtil.getInteger(_ext, _urlQueryParams, "cvsType", context.cvsType);
            context.dataSourceType = ValueUtil.getString(_ext, _urlQueryParams, "datasourceType", context.dataSourceType);
            // For the imba source, an empty targetId falls back to msgTypeId, which defaults to
            // the empty string.
            if ("imba".equals(context.dataSourceType) && android.text.TextUtils.isEmpty(context.targetId))
              context.targetId = ValueUtil.getString(_ext, _urlQueryParams, "msgTypeId", ""); 
            // A messageId or clientId in the URL is kept as an MsgCode and copied back into the
            // result bundle at the end, so the page can receive a target message.
            if (_urlQueryParams.containsKey("messageId") || _urlQueryParams.containsKey("clientId"))
              context.mMsgCode = new MsgCode(_urlQueryParams.getString("messageId", null), _urlQueryParams.getString("clientId", null)); 
            Observable<ChatIntentContext> obs = null;
            // Direct path: it needs a targetId, a targetType and a known bizType. targetType
            // defaults to "-1", so it is rarely empty. For the im_dingtalk and im_bc sources, the
            // flow continues only after that channel is logged in.
            if (!TextUtils.isEmpty(context.targetId) && !TextUtils.isEmpty(context.targetType) && context.bizType != -1) {
              if ("im_dingtalk".equals(context.dataSourceType)) {
                if (this.mAccount.isLogin(TaoIdentifierProvider.getIdentifier(), "im_dingtalk")) {
                  MessageLog.e("IMDTalkConversationServiceImpl", "---  login success  start load conversation");
                  obs = Observable.just(context);
                } else {
                  // The listener is registered before anything subscribes. Observable.create makes
                  // it the source, so the context is emitted only when a login event arrives or,
                  // for im_bc, when the already-initialised SDK path loads the conversation.
                  LoginListener listener = new LoginListener(context, this.mActivity);
                  GlobalContainer.getInstance().get(ILoginListener.class).addEventListener(listener);
                  obs = Observable.<ChatIntentContext>create(listener);
                }  
              } else if (TextUtils.equals("im_bc", context.dataSourceType)) {
                // For im_bc the receiverId from the URL becomes contactId. If it is set,
                // LoadConversationTransformer skips the profile zip.
                if (_urlQueryParams.containsKey("receiverId"))
                  context.contactId = _urlQueryParams.getString("receiverId"); 
                if (this.mAccount.isLogin(TaoIdentifierProvider.getIdentifier(), "im_bc")) {
                  obs = Observable.just(context);
                } else {
                  LoginListener listener = new LoginListener(context, this.mActivity);
                  GlobalContainer.getInstance().get(ILoginListener.class).addEventListener(listener);
                  obs = Observable.<ChatIntentContext>create(listener);
                }  
              } else {
                obs = Observable.just(context); 
              }
            } else {
              // ccode path. The conversation code is taken from the first non-empty of extras
              // "conversation_code", URL "sessionid" and URL "ccode".
              String ccode = _ext.getString("conversation_code");
              if (TextUtils.isEmpty(ccode))
                ccode = _urlQueryParams.getString("sessionid"); 
              if (TextUtils.isEmpty(ccode))
                ccode = _urlQueryParams.getString("ccode"); 
              // With no code anywhere, the target is taken to be a private chat with the user
              // given by URL "userid" or extras "amp_uid". The private ccode is built from the own
              // user id and that id. If no id was given, Long.valueOf throws, the stack trace is
              // printed and ccode stays empty.
              if (TextUtils.isEmpty(ccode) && TextUtils.isEmpty(context.ccode)) {
                if (_urlQueryParams.containsKey("userid")) {
                  context.targetId = _urlQueryParams.getString("userid");
                } else if (_ext.containsKey("amp_uid")) {
                  context.targetId = String.valueOf(_ext.getLong("amp_uid"));
                } 
                context.targetType = "3";
                try {
                  context.ccode = AmpUtil.createPrivateCcode(this.mAccount.getUserId(), Long.valueOf(context.targetId), 0);
                } catch (Exception e) {
                  e.printStackTrace();
                } 
                obs = Observable.just(context)
                  .compose(new LoadBizTypeTransformer());
              } else if (TextUtils.isEmpty(ccode) && TextUtils.isEmpty(context.ccode)) {
                obs = Observable.error(new Throwable(String.valueOf(-111)));
              } else {
                // An explicit code replaces any group ccode that was derived earlier from
                // targetId.
                if (ccode != null)
                  context.ccode = ccode; 
                if ("im_dingtalk".equals(context.dataSourceType)) {
                  context.dataSourceType = "im_dingtalk";
                  context.entityType = "U";
                  // DingTalk codes are looked up by conversation code through the extension
                  // service, and the first result is kept. With no result, conversation stays null
                  // and LoadConversationTransformer then validates the fields instead.
                  obs = RxService.get(RxConversationExtService.class, TaoIdentifierProvider.getIdentifier(), context.dataSourceType)
                    .listConversationByConversationCode(Collections.singletonList(new ConversationCode(context.ccode)))
                    .map(conversations -> {
                        if (conversations != null && conversations.size() > 0)
                          context.conversation = conversations.get(0); 
                        return context;
                      });
                } else {
                  // Otherwise the target is recovered from the old-style ccode itself: a private
                  // ccode yields the contact id with type "3", and anything else is read as a
                  // group ccode with type "-1". A missing bizType is then fetched remotely.
                  if (AmpUtil.isPrivateCcode(context.ccode)) {
                    context.targetType = "3";
                    context.targetId = AmpUtil.getContactIdFromOldPrivateCcode(context.ccode);
                  } else {
                    context.targetType = "-1";
                    context.targetId = AmpUtil.getGroupIdFromOldGroupCcode(context.ccode, "3");
                  } 
                  obs = Observable.just(context)
                    .compose(new LoadBizTypeTransformer());
                } 
              } 
            } 
            return obs;
          })
        
        .compose(new LoadConversationTransformer())
      
      .doOnNext(context -> {
          // Back-fills ccode when it is still empty. For im_cc it uses the old group ccode from
          // the target id for entity "G", and otherwise the old private form of the conversation
          // code. For im_dingtalk it uses the conversation code as is. Conversion exceptions are
          // only printed.
          Target target = context.conversation.getConversationIdentifier().getTarget();
          if (TextUtils.isEmpty(context.ccode))
            if ("im_cc".equals(context.dataSourceType)) {
              try {
                if ("G".equals(context.conversation.getConversationIdentifier().getEntityType())) {
                  context.ccode = AmpUtil.getOldGroupCcodeFromGroupId(target.getTargetId());
                } else {
                  context.ccode = AmpUtil.new2OldPrivateCcode(context.conversation.getConvCode().getCode());
                } 
              } catch (Exception e) {
                e.printStackTrace();
              } 
            } else if ("im_dingtalk".equals(context.dataSourceType)) {
              context.ccode = context.conversation.getConvCode().getCode();
            }  
        })
      
      .compose(new CompatTransformer())
      
      .map(context -> {

          // 注册协议
          MessageViewConfigManager.getInstance()
                  .registerConfig(TaoIdentifierProvider.getIdentifier(), context.dataSourceType, context.entityType, new MessageViewConfigAdapter(TaoIdentifierProvider.getIdentifier(), context.dataSourceType));

    
          // At this point conversation is expected to be set by the transformers above; every
          // value below is read from it.
          Target target = context.conversation.getConversationIdentifier().getTarget();
         

          // A bizConfigCode from the inputs wins. Otherwise im_cc and imba build it from the
          // conversation's bizType (bizType 11001 gives "mpm_chat_11001"), im_bc and im_dingtalk
          // use fixed codes, and other sources leave it null.
          if (TextUtils.isEmpty(context.bizConfigCode)) {
            if ("im_cc".equals(context.dataSourceType)) {
              context.bizConfigCode = "mpm_chat_" + context.conversation.getConversationIdentifier().getBizType();
            } else if ("im_bc".equals(context.dataSourceType)) {
              context.bizConfigCode = "mpm_chat_11001";
            } else if ("im_dingtalk".equals(context.dataSourceType)) {
              context.bizConfigCode = "mpm_chat_12001";
            } else if ("imba".equals(context.dataSourceType)) {
              context.bizConfigCode = "mpm_chat_" + context.conversation.getConversationIdentifier().getBizType();
            } 
          }
          // The resolved values that the chat page reads replace the raw launch values under the
          // same keys.
          Bundle bundle = new Bundle();
          bundle.putSerializable("target", target);
          bundle.putString("targetId", target.getTargetId());
          bundle.putString("targetType", target.getTargetType());
          bundle.putString("entityType", context.conversation.getConversationIdentifier().getEntityType());
          bundle.putString("datasourceType", context.dataSourceType);
          bundle.putSerializable("conversation", context.conversation);
          bundle.putString("conversation_code", context.conversation.getConvCode().getCode());
          if (context.profile != null)
            bundle.putSerializable("profile", context.profile); 
          // Rewrites conversation_code with "" when the code is null, so the key is present but
          // empty.
          if (context.conversation.getConvCode() != null) {
            String code = context.conversation.getConvCode().getCode();
            if (code == null)
              code = ""; 
            bundle.putString("conversation_code", code);
          } 
          bundle.putInt("cvsType", context.conversation.getConversationIdentifier().getCvsType());
          bundle.putInt("bizType", context.conversation.getConversationIdentifier().getBizType());
          bundle.putString("bizConfigCode", context.bizConfigCode);
          bundle.putString("ccode", context.ccode);
          bundle.putString("identifier", TaoIdentifierProvider.getIdentifier());
          bundle.putLong("senderId", this.mAccount.getUserId());
          bundle.putString("receiverId", context.contactId);
          bundle.putInt("pageWidth", DisplayUtil.getScreenWidth());
          // Available page height is the screen height minus the status bar and the action bar:
          // for example 1920 − 72 − 144 = 1704.
          bundle.putInt("pageHeight", DisplayUtil.getScreenHeight() - DisplayUtil.getStatusBarHeight(Env.getApplication())-DisplayUtil.getActionBarHeight());
          // Bundle keys hold one value, so for imba this String replaces the int bizType put just
          // above.
          if ("imba".equals(context.dataSourceType)) {
            bundle.putString("bizType", String.valueOf(context.bizType));
          }
          if(context.mMsgCode != null) {
            bundle.putString("messageId", context.mMsgCode.getMessageId());
            bundle.putString("clientId", context.mMsgCode.getClientId());
          }

          // Both targets are written if both were set; in practice only the one matching the parse
          // overload used is non-null.
          if (this.mIntent != null)
            this.mIntent.putExtras(bundle); 
          if (this.mFragment != null)
            this.mFragment.setArguments(bundle); 
          ChatMonitor.statChatLayerParse(context.bizType, context.targetType, System.currentTimeMillis() - this.mStartTime);
          return Integer.valueOf(0);
        })
      
      .firstOrError()
      
      .observeOn(MainThreadScheduler.create())
      
      .toObservable();
  }
  
  /**
   * Mutable state passed by reference through every step. The outer and sibling classes read and
   * write its private fields directly. bizType and cvsType use -1 for unknown. In the ccode paths,
   * targetType "3" marks a private target and "-1" a group target.
   */
  public static class ChatIntentContext {
    public static transient volatile IpChange $ipChange;
    
    /**
     * Page configuration code. When it is empty at the end, a default is derived from
     * dataSourceType and bizType.
     */
    private String bizConfigCode;
    
    /**
     * Old-style conversation code. It is the key for the remote bizType lookup and is copied into
     * the result as "ccode".
     */
    private String ccode;
    
    /**
     * Set by LoadConversationTransformer or the DingTalk code lookup; once non-null,
     * LoadConversationTransformer passes the context through unchanged.
     */
    private Conversation conversation;
    
    private String targetId;
    
    private String targetType;
    
    private String entityType;
    
    private int bizType;
    
    /**
     * The peer's user id. It is the targetId for most sources; for im_bc it comes from receiverId
     * or from the profile's "userId" extension.
     */
    private String contactId;
    
    private int cvsType;
    
    private String dataSourceType;
    
    /**
     * Set only on im_bc paths, from the cached conversation's view map or from the profile
     * service.
     */
    private Profile profile;
    
    private MsgCode mMsgCode;
    
  }
  
  /**
   * Serves both as the login event listener and as the source that resumes parsing. It is
   * registered with ILoginListener before subscription. The resolved context reaches the stream
   * only when a handled event, or the im_bc already-initialised path, loads the conversation.
   */
  public static class LoginListener implements EventListener, ObservableOnSubscribe<ChatIntentParser.ChatIntentContext> {
    public static transient volatile IpChange $ipChange;
    
    private ChatIntentParser.ChatIntentContext mContext;
    
    /**
     * Weakly held so that a pending login does not keep a finished page alive; each use re-reads
     * it and skips the work if the page is gone.
     */
    private WeakReference<Activity> mActivityWeakReference;
    
    /**
     * Set in subscribe; the event handlers emit through it, so an event must arrive after
     * subscription.
     */
    private ObservableEmitter<ChatIntentParser.ChatIntentContext> mEmitter;
    
    public LoginListener(ChatIntentParser.ChatIntentContext context, Activity activity) {
      this.mContext = context;
      this.mActivityWeakReference = new WeakReference<>(activity);
    }
    
    /**
     * Disposing the subscription unregisters the listener. For im_dingtalk it starts the login and
     * marks the wait dialog to be shown. For im_bc with the SDK already initialised, it
     * unregisters at once and loads the conversation without waiting for an event; otherwise it
     * starts the login and waits.
     */
    public void subscribe(ObservableEmitter<ChatIntentParser.ChatIntentContext> emitter) throws Exception {
      IpChange localIpChange = $ipChange;
      if (localIpChange != null) {
        localIpChange.ipc$dispatch("subscribe.(Lio/reactivex/z;)V", new Object[] { this, emitter });
        return;
      } 
      this.mEmitter = emitter;
      emitter.setCancellable(() -> GlobalContainer.getInstance().get(ILoginListener.class).removeEventListener(this));
      boolean showWaitDialog = false;
      if (TextUtils.equals(this.mContext.dataSourceType, "im_dingtalk")) {
        MessageInitializer.loginDingTalk(TaoIdentifierProvider.getIdentifier(), true);
        showWaitDialog = true;
      } else if (TextUtils.equals(this.mContext.dataSourceType, "im_bc")) {
        boolean isInit = YWSDk.ywSdkHasInited();
        if (isInit) {
          GlobalContainer.getInstance().get(ILoginListener.class).removeEventListener(this);
          MessageInitializer.loginWWByPager();
          Observable.just(this.mContext)
            .compose(new ChatIntentParser.LoadConversationTransformer())
            .subscribe(chatIntentContext -> this.mEmitter.onNext(chatIntentContext), t -> ThreadSafeEmitter.tryOnError(this.mEmitter, t));
        } else {
          MessageInitializer.loginWWByPager();
          showWaitDialog = true;
        } 
      } 
      // The dialog is shown on the UI thread and only when the page still exists and is a
      // MessageBaseActivity.
      if (this.mActivityWeakReference.get() != null && showWaitDialog)
        this.mActivityWeakReference.get().runOnUiThread(() -> {
              if (this.mActivityWeakReference.get() instanceof com.taobao.message.activity.MessageBaseActivity)
                ((MessageBaseActivity)this.mActivityWeakReference.get()).tryToShowWaitDialog(); 
            }); 
    }
    
    /**
     * Unhandled event types are ignored and the listener stays registered. Results are sent with
     * onNext only; the downstream firstOrError ends the stream after the first one.
     */
    public void onEvent(Event<?> event) {
      IpChange localIpChange = $ipChange;
      if (localIpChange != null) {
        localIpChange.ipc$dispatch("onEvent.(Lcom/taobao/message/service/inter/tool/event/Event;)V", new Object[] { this, event });
        return;
      } 
      switch (event.type) {
        // The branch logs a failed login: it unregisters, hides the dialog and finishes a
        // MessageBaseActivity. The emitter then gets CODE_DTALK_LOGIN_FAILE (-109).
        case "00004":
          GlobalContainer.getInstance().get(ILoginListener.class).removeEventListener(this);
          ThreadSafeEmitter.tryOnError(this.mEmitter, new Throwable(String.valueOf(-109)));
          if (this.mActivityWeakReference.get() instanceof MessageBaseActivity) {
            ((MessageBaseActivity)this.mActivityWeakReference.get()).hideWaitDialog();
            this.mActivityWeakReference.get().finish();
            MessageLog.e("ChatIntentParser", "Page finished because of dingtalk login failed ");
          } 
          break;
        // Hides the dialog and unregisters, then waits 500 ms on the main looper before loading
        // the conversation. Load errors go to the emitter through tryOnError.
        case "00002":
          if (this.mActivityWeakReference.get() instanceof MessageBaseActivity)
            ((MessageBaseActivity)this.mActivityWeakReference.get()).hideWaitDialog(); 
          GlobalContainer.getInstance().get(ILoginListener.class).removeEventListener(this);
          MessageLog.e("IMDTalkConversationServiceImpl", "---reLogin success  start load conversation");
          (new LooperHandler(Looper.getMainLooper())).postDelayed(() -> Observable.just(this.mContext).compose(new ChatIntentParser.LoadConversationTransformer()).subscribe(chatIntentContext -> this.mEmitter.onNext(chatIntentContext), t -> ThreadSafeEmitter.tryOnError(this.mEmitter, t)), 500L);
          break;
        // Like the branch above, but the conversation is loaded immediately, with no delay.
        case "10004":
          MessageLog.e("MsgInitializer", "---reLogin BC_SDk_INIT_FINISH");
          if (this.mActivityWeakReference.get() instanceof MessageBaseActivity)
            ((MessageBaseActivity)this.mActivityWeakReference.get()).hideWaitDialog(); 
          GlobalContainer.getInstance().get(ILoginListener.class).removeEventListener(this);
          Observable.just(this.mContext)
            .compose(new ChatIntentParser.LoadConversationTransformer())
            .subscribe(chatIntentContext -> this.mEmitter.onNext(chatIntentContext), t -> ThreadSafeEmitter.tryOnError(this.mEmitter, t));
          break;
      } 
    }
  }
  
  /**
   * Normalises a loaded conversation. A group entity "G" forces targetType "-1" on the context and
   * on the conversation's target. A conversation whose bizType is still -1 gets it from the remote
   * lookup by ccode. The constructor is private, so only the enclosing class creates it.
   */
  public static class CompatTransformer implements ObservableTransformer<ChatIntentParser.ChatIntentContext, ChatIntentParser.ChatIntentContext> {
    public static transient volatile IpChange $ipChange;
    
    private CompatTransformer() {}
    
    public ObservableSource<ChatIntentParser.ChatIntentContext> apply(Observable<ChatIntentParser.ChatIntentContext> upstream) {
      IpChange localIpChange = $ipChange;
      return (localIpChange != null) ? (ObservableSource<ChatIntentParser.ChatIntentContext>)localIpChange.ipc$dispatch("apply.(Lio/reactivex/x;)Lio/reactivex/ac;", new Object[] { this, upstream }) : upstream
        .doOnNext(context -> {
            Conversation conversation = context.conversation;
            if (conversation != null && conversation.getConversationIdentifier() != null && "G".equals(conversation.getConversationIdentifier().getEntityType())) {
              context.targetType = "-1";
              if (conversation.getConversationIdentifier().getTarget() != null)
                context.conversation.getConversationIdentifier().getTarget().setTargetType("-1"); 
            } 
          })
        
        .flatMap(context -> {
            Conversation conversation = context.conversation;
            // The remote lookup runs only when the identifier's bizType is -1 and a ccode exists.
            // The bizType found is then copied into the conversation identifier. Otherwise the
            // context passes through unchanged.
            return (conversation != null && conversation.getConversationIdentifier() != null && conversation.getConversationIdentifier().getBizType() == -1 && !TextUtils.isEmpty(context.ccode)) ? 
              Observable.just(context)
              .compose(new ChatIntentParser.LoadBizTypeTransformer())
              .doOnNext(loadedContext -> loadedContext.conversation.getConversationIdentifier().setBizType(loadedContext.bizType)) : 
              
              
              Observable.just(context);
          });
    }
  }
  
  /**
   * Fills a bizType of -1 from a remote transform-code request keyed by ccode and re-derives
   * entityType, cvsType and dataSourceType from the mapper. A context that already has a bizType
   * passes through without a request.
   */
  public static class LoadBizTypeTransformer implements ObservableTransformer<ChatIntentParser.ChatIntentContext, ChatIntentParser.ChatIntentContext> {
    public static transient volatile IpChange $ipChange;
    
    private LoadBizTypeTransformer() {}
    
    public ObservableSource<ChatIntentParser.ChatIntentContext> apply(Observable<ChatIntentParser.ChatIntentContext> upstream) {
      IpChange localIpChange = $ipChange;
      return (localIpChange != null) ? (ObservableSource<ChatIntentParser.ChatIntentContext>)localIpChange.ipc$dispatch("apply.(Lio/reactivex/x;)Lio/reactivex/ac;", new Object[] { this, upstream }) : upstream
        .flatMap(context -> {
            Observable<ChatIntentParser.ChatIntentContext> result = null;
            if (context.bizType == -1) {
              JSONObject paramObj = new JSONObject();
              // The request sends the ccode list as a JSON string, for example ccode "x" gives
              // cCodes "[\"x\"]", together with the access key and token from Env.
              paramObj.put("cCodes", JSON.toJSONString(Collections.singletonList(context.ccode)));
              paramObj.put("accessKey", Env.getMtopAccessKey());
              paramObj.put("accessSecret", Env.getMtopAccessToken());
              result = RemoteUtil.requestRemote("mtop.com.taobao.wireless.amp2.transformcode", "1.0", paramObj.toJSONString()).map(data -> {
                    // The response is keyed by ccode. A missing entry leaves the context
                    // unchanged, so bizType stays -1 and LoadConversationTransformer later rejects
                    // it. A non-numeric bizType makes Integer.valueOf throw, which fails the
                    // stream. If the mapper has no types, only bizType and targetId change.
                    org.json.JSONObject ccodeInfo = data.optJSONObject(context.ccode);
                    if (ccodeInfo != null) {
                      context.bizType = Integer.valueOf(ccodeInfo.getString("bizType")).intValue();
                      context.targetId = ccodeInfo.getString("targetId");
                      CvsBizTypeMapper.Types types = CvsBizTypeMapper.getTypesFromBizTypeAllowDegrade(String.valueOf(context.bizType));
                      if (types != null) {
                        context.entityType = types.entityType;
                        context.cvsType = types.cvsType;
                        context.dataSourceType = types.dataSourceType;
                      } 
                    } 
                    return context;
                  });
            } 
            if (result == null)
              result = Observable.just(context); 
            return result;
          });
    }
  }
  
  /**
   * Resolves context.conversation, first from the conversation cache and otherwise through the
   * conversation service, and sets contactId and, for im_bc, profile. The constructor is private,
   * so only the enclosing class creates it.
   */
  public static class LoadConversationTransformer implements ObservableTransformer<ChatIntentParser.ChatIntentContext, ChatIntentParser.ChatIntentContext> {
    public static transient volatile IpChange $ipChange;
    
    private LoadConversationTransformer() {}
    
    public ObservableSource<ChatIntentParser.ChatIntentContext> apply(Observable<ChatIntentParser.ChatIntentContext> upstream) {
      IpChange localIpChange = $ipChange;
      return (localIpChange != null) ? (ObservableSource<ChatIntentParser.ChatIntentContext>)localIpChange.ipc$dispatch("apply.(Lio/reactivex/x;)Lio/reactivex/ac;", new Object[] { this, upstream }) : upstream
        .flatMap(context -> {
            Observable<ChatIntentParser.ChatIntentContext> obs = null;
            // Checks run in a fixed order and the first failure wins: an empty targetId with
            // bizType -1 reports "bizType is invalid". cvsType -1 is accepted only for
            // im_dingtalk.
            if (context.conversation != null) {
              obs = Observable.just(context);
            } else if (context.bizType == -1) {
              obs = Observable.error(new IllegalStateException("bizType is invalid"));
            } else if (context.cvsType == -1 && !TextUtils.equals(context.dataSourceType, "im_dingtalk")) {
              obs = Observable.error(new IllegalStateException("cvsType is invalid"));
            } else if (TextUtils.isEmpty(context.entityType)) {
              obs = Observable.error(new IllegalStateException("entityType is invalid"));
            } else if (TextUtils.isEmpty(context.targetType)) {
              obs = Observable.error(new IllegalStateException("targetType is invalid"));
            } else if (TextUtils.isEmpty(context.targetId)) {
              obs = Observable.error(new IllegalStateException("targetId is invalid"));
            } else if (TextUtils.isEmpty(context.dataSourceType)) {
              obs = Observable.error(new IllegalStateException("dataSourceType is invalid"));
            } else {
              ConversationIdentifier identifier = ConversationIdentifier.obtain(Target.obtain(context.targetType, context.targetId), context.cvsType, context.bizType, context.entityType);
              Conversation conversation = ConversationCacheManager.getInstance().getConversation(identifier);
              // A cache hit needs no request. For im_bc, the profile is built from the
              // conversation's view map and contactId is its "userId" extension; other sources use
              // targetId as contactId.
              if (conversation != null) {
                context.conversation = conversation;
                if ("im_bc".equals(context.dataSourceType)) {
                  Profile profile = new Profile();
                  profile.setDisplayName(ValueUtil.getString(conversation.getViewMap(), "displayName"));
                  profile.setAvatarURL(ValueUtil.getString(conversation.getViewMap(), "avatarURL"));
                  profile.setTargetId(context.targetId);
                  profile.setAccountType(context.targetType);
                  profile.setBizType(conversation.getConversationIdentifier().getBizType() + "");
                  profile.setExtInfo((Map)conversation.getViewMap().get("profileExt"));
                  context.profile = profile;
                  context.contactId = profile.getExtInfo().get("userId");
                } else {
                  context.contactId = context.targetId;
                } 
                obs = Observable.just(context);
              } else {
                // On a cache miss, the service may go remote when local data is missing; the
                // needComposeData flag is passed in its ext map.
                Map<String, Object> ext = new HashMap<>();
                ext.put("needComposeData", Boolean.valueOf(true));
                Observable<Result> convObs = RxService.<RxConversationService>get((Class)RxConversationService.class, TaoIdentifierProvider.getIdentifier(), context.dataSourceType).listConversationByTargets((List)Collections.singletonList(identifier), FetchStrategy.REMOTE_WHILE_LACK_LOCAL, null, ext);
                final long start = System.currentTimeMillis();
                // For im_bc, the profile target id goes through ConversationIdFetcher first. The
                // profile request is cut off after 1000 ms, and any error, timeout included,
                // becomes an empty list, so it can never fail the zip.
                ProfileParam param = new ProfileParam(Target.obtain(context.targetType, "im_bc".equals(context.dataSourceType) ? ConversationIdFetcher.fetchConversationId(context.targetId) : context.targetId));
                param.setBizType("11001");
                Observable<Result<List<Profile>>> profileData = RxService.<RxProfileService>get((Class)RxProfileService.class, TaoIdentifierProvider.getIdentifier(), context.dataSourceType).listProfile((List)Collections.singletonList(param), FetchStrategy.REMOTE_WHILE_LACK_LOCAL).timeout(1000L, TimeUnit.MILLISECONDS).doOnNext(profileResults -> MessageLog.e("MSGPerf-Profile", Long.valueOf(System.currentTimeMillis() - start))).onErrorResumeNext((io.reactivex.functions.Function<Throwable, Observable>) throwable -> Observable.just(Result.obtain(Collections.<Profile>emptyList())));
                // The profile result is used, through zip, only for im_bc when no contactId is
                // known yet; profileData is consumed only there. The profile is applied only when
                // a conversation was also found.
                if ("im_bc".equals(context.dataSourceType) && TextUtils.isEmpty(context.contactId)) {
                  obs = Observable.zip(convObs, profileData, (conversationResults, profileResultResult) -> {
                        if (conversationResults != null && conversationResults.getData() != null && ((List)conversationResults.getData()).size() > 0) {
                          MessageLog.e("messageUILoad", "end load conv");
                          if (profileResultResult != null && profileResultResult.getData() != null && ((List)profileResultResult.getData()).size() > 0) {
                            Profile profile = (Profile)((List)profileResultResult.getData()).get(0);
                            context.profile = profile;
                            context.contactId = profile.getExtInfo().get("userId");
                          } 
                          context.conversation = (Conversation)((List)conversationResults.getData()).get(0);
                        } 
                        return context;
                      });
                } else {
                  // An empty or null result leaves conversation null and still emits the context,
                  // so later steps receive it unresolved.
                  obs = convObs.map(conversationResults -> {
                      if (conversationResults != null && conversationResults.getData() != null && ((List)conversationResults.getData()).size() > 0) {
                        context.contactId = context.targetId;
                        context.conversation = (Conversation)((List)conversationResults.getData()).get(0);
                      } 
                      return context;
                    });
                } 
              } 
            } 
            return obs;
          });
    }
  }
}
