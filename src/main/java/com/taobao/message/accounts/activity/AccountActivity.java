/*
 * Shows an account home page whose layout and data depend on the account profile resolved at
 * launch. onCreate shows a placeholder layout and calls checkLogin. When the base class calls
 * onLoaded, render reads msgTypeId and bizType from the intent extras or URL and builds an
 * AccountInfo. In fast mode, the intent is parsed first and the profile comes from a serialized
 * conversation or the profile service, with the page bound in the same call. In slow mode, binding
 * waits for the profile and intent parsing runs afterwards. Both paths end in
 * handleAfterXMLParsed, which swaps in the bound view once, and the constructor from the factory
 * then receives lifecycle, click, key, menu, permission and result callbacks.
 */
package com.taobao.message.accounts.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.message.accounts.base.MessageBaseActivity;
import com.taobao.message.accounts.business.account.AccountInfo;
import com.taobao.message.accounts.business.account.AccountTypeEnum;
import com.taobao.message.accounts.business.account.AccountTypeUtils;
import com.taobao.message.accounts.business.account.IAccountService;
import com.taobao.message.accounts.business.account.IDomainModelCallBack;
import com.taobao.message.accounts.business.account.OfficialWmcUserUt;
import com.taobao.message.accounts.business.account.model.AccountIDomainModel;
import com.taobao.message.accounts.business.constructor.AccountConstructorFactory;
import com.taobao.message.accounts.business.constructor.AccountServiceConstructor;
import com.taobao.message.accounts.business.constructor.IAccountConstructor;
import com.taobao.message.accounts.jsbridge.ZyEvent;
import com.taobao.message.chatbiz.ChatIntentParser;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.network.NetworkUtil;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.Coordinator;
import com.taobao.message.kit.threadpool.ThreadPoolManager;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.model.Result;
import com.taobao.message.model.profile.Profile;
import com.taobao.message.model.profile.ProfileParam;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.profile.ProfileService;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.track.TraceUtils;
import com.taobao.message.util.ConfigCenterManager;
import com.taobao.message.zhouyi.databinding.IDomainModel;
import com.taobao.message.zhouyi.databinding.event.ClickEvent;
import com.taobao.message.zhouyi.databinding.model.DataLoadEvent;
import com.taobao.message.zhouyi.mvvm.support.net.mtop.MtopModelLoadDataCallBack;
import com.taobao.message.zhouyi.util.ToastUtil;
import com.taobao.unit.center.cache.TBUnitCenterSharedPreferences;
import com.ut.mini.UTAnalytics;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import app.media.ActivityStack;
import tb.ConsumerCallback;

/**
 * 订阅号主页
 *
 */

public class AccountActivity extends MessageBaseActivity implements IDomainModelCallBack, MtopModelLoadDataCallBack{

    private static final String TAG = "AccountActivity";

    /**
     * Extra key under which the resolved account type is written into this activity's intent, by
     * both setIntentData and initAccountInfo.
     */
    private static final String INTENT_KEY_ACCOUNTTYPE = "accountType";
    /**
     * Read once when the class loads, with a default of "1", so any other config value starts in
     * slow mode. The field is static, so when onLoaded sets it false after a parse failure, later
     * instances in the same process also start in slow mode.
     */
    public static boolean isFastMode = "1".equals(ConfigCenterManager.getBusinessConfig("AccountFastMode", "1"));

    // 消息类型id
    private long mMsgTypeId = -1;
    // 订阅号类型(来源于Intent 或者网络请求)  0:默认(->服务号) 1:服务号  2：订阅号
    private int mAccountType = 0;
    // 消息类型
    private String mBizType;

    /**
     * Response key passed to loadLocal and to the LOADING event raised by requestProfile.
     */
    public final static String ACCOUNT_LOAD_LOCAL_DATA_RESPONSE_KEY = "account_load_local_data";

    /**
     * Built in initAccountData through the factory and null until then, so the event and lifecycle
     * forwarding methods check it before use.
     */
    private IAccountConstructor mAccountConstructor;

    /**
     * View handed to initView; loadAccountData later passes it to initData.
     */
    private View mView;

    /**
     * Created fresh in initBeforeRequestProfile and filled by initAccountInfo. checkProfileUpdate
     * changes its fields in place before passing it to refreshData.
     */
    private AccountInfo mAccountInfo;

    /**
     * Created lazily by getDomainModel. requestAccountInfo and accountInfoCallBack read the field
     * directly, so they do nothing until getDomainModel has run at least once.
     */
    private AccountIDomainModel mAccountIDomainModel;

    private Intent mIntent;

    /**
     * Set true by initView for the two logistics account types, which makes initView call initData
     * itself. loadAccountData then skips its own initData call and resets the flag to false.
     */
    private boolean mNotLoadData;

    /**
     * Lets only one checkProfileUpdate lookup run at a time; each exit path of that method and its
     * callbacks sets it back to false.
     */
    private AtomicBoolean isCheckingProfile = new AtomicBoolean(false);

    /**
     * One-count latch handed to the account constructor. It is counted down once intent parsing is
     * finished: at the end of the fast-mode render, or in parseIntentAfterProfile in slow mode.
     */
    private CountDownLatch parseIntentLock = new CountDownLatch(1);

    /**
     * The flag and the view are written from profile callbacks and background binding and read in
     * handleAfterXMLParsed, hence volatile. The view is swapped in only when both are set.
     */
    private volatile boolean shouldAddPreLoadXMLView;
    private volatile View preLoadXMLView;
    /**
     * Makes sure setContentViewByView runs at most once, even when several paths reach
     * handleAfterXMLParsed.
     */
    private AtomicBoolean hasSetContent = new AtomicBoolean(false);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        // The placeholder layout keeps something on screen until the bound account layout replaces
        // it in handleAfterXMLParsed.
        inflateProtectView();
        checkLogin();
    }

    private void inflateProtectView() {
        // Inflated with no parent, and set as content only when inflation returns a view.
        View v = LayoutInflater.from(this).inflate(R.layout.activity_account_protect_layout, null);
        if (v != null) {
            setContentView(v);
        }
    }

    /**
     * 异步解析xml放到兜底view那里
     */
    private void preLoadXMLAsync() {
        // Binds the layout on a background thread; if that throws, the same binding is retried on
        // the UI thread.
        Coordinator.doBackGroundTask(new BaseRunnable() {
            @Override
            public void execute() {
                try {
                    loadXMLExeBinding();
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadXMLExeBinding();
                        }
                    });
                }
            }
        });
    }

    private void loadXMLExeBinding() {
        // 解析XML 放入第一个遮挡view中，等setContentView的时候再用
        preLoadXMLView = executeBinding(R.layout.activity_account_layout);
        MessageLog.e(TAG, "end loadXMLExeBinding");
        handleAfterXMLParsed();
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }


    @Override
    public void onLoaded() {
        super.onLoaded();
        // In fast mode the intent is parsed before rendering. A result of 0 renders directly,
        // while a non-zero result or an exception switches the static flag to slow mode and then
        // renders.
        if (isFastMode) {
            new ChatIntentParser().parse(AccountActivity.this).subscribe(new ConsumerCallback<Integer>() {
                @Override
                public void accept(Integer integer) {
                    if (integer == 0) {//解析成功
                        render();
                    }else{
                        MessageLog.e(TAG,"parse failed:"+integer);
                        isFastMode = false;//解析失败回滚到慢模式
                        render();
                    }
                }
            }, new ConsumerCallback<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    MessageLog.e(TAG, "AccountActivity render:", throwable);
                    isFastMode = false;//异常回退慢模式
                    render();
                }
            });
        }else{
            render();
        }
    }

    private void render(){
        // 登录成功之后跳转到订阅号主页
        // 获取intent中的参数
        mIntent = getIntent();
        try {
            getParamsFromIntent(mIntent);
            getParamsFromUrl(mIntent);
        } catch (Exception e) {
            MessageLog.d(TAG, TAG + " Intent error : " + mIntent.getData());
            ToastUtil.showToast("消息号数据解析异常，请稍后再试");
            finish();
            return;
        }
        // -1 remains only when neither the extras nor the URL supplied an id, for example when the
        // intent has extras without msgTypeId and no data URI.
        if (mMsgTypeId == -1) {
            MessageLog.d(TAG, TAG + " MsgTypeId : " + mMsgTypeId);
            ToastUtil.showToast("消息号数据非法，请稍后再试");
            finish();
        } else {
            // 如果是无线侧会话，输出profile日志
            if (mIntent != null && mIntent.getExtras() != null) {
                new OfficialWmcUserUt().wmcLog(mIntent.getExtras());
            }
            // An empty bizType is normalized to "-1", the value that initView,
            // handleAfterXMLParsed and checkProfileUpdate treat as unknown.
            if (TextUtils.isEmpty(mBizType)) {
                mBizType = "-1";
            }
            // When the intent carries a conversation, the profile is built locally and the account
            // data and constructor are set up right away. Otherwise the profile is requested. In
            // both cases, the local cache load and the synchronous binding below still run in this
            // same call.
            if (isFastMode) {
                initBeforeRequestProfile();
                Profile profile = getProfileFromIntent();
                if(profile != null){
                    initAccountInfo(profile);
                    initAccountData();
                    shouldAddPreLoadXMLView = true;
                    // On a first render preLoadXMLView is still null here, so this call only takes
                    // effect if a view was bound earlier. The binding further down normally
                    // triggers the swap.
                    handleAfterXMLParsed();
                }else {
                    requestProfile();
                }

                // 尝试从本地缓存从获取数据
                setIntentData();
                getDomainModel().loadLocal(this, ACCOUNT_LOAD_LOCAL_DATA_RESPONSE_KEY);

                // Chat and feed accounts get the feed-only layout, and every other type gets the
                // full layout. Both branches set the flag before binding so the following
                // handleAfterXMLParsed can swap the view in.
                AccountTypeEnum accountTypeEnum = AccountTypeUtils.getAccountType(mAccountInfo);
                if(accountTypeEnum == AccountTypeEnum.AccountChat||accountTypeEnum == AccountTypeEnum.AccountFeed){
                    shouldAddPreLoadXMLView = true;
                    preLoadXMLView = executeBinding(R.layout.activity_account_only_feed_layout);
                    handleAfterXMLParsed();
                } else {
                    shouldAddPreLoadXMLView = true;
                    preLoadXMLView = executeBinding(R.layout.activity_account_layout);
                    handleAfterXMLParsed();
                }
                //通知异步解析线程，解析intent结束
                parseIntentLock.countDown();
            }else{
                // 先构造数据
                initBeforeRequestProfile();
                // 发起profile请求
                requestProfile();
            }

            TBUnitCenterSharedPreferences.getBooleanSharedPreference("");
        }
    }

    /**
     * request profile之前
     */
    @UiThread
    private void initBeforeRequestProfile() {
        // Tags the analytics page with the message type id before anything loads.
        Map<String, String> properties = new HashMap<>();
        properties.put("mMessageTypeId", String.valueOf(mMsgTypeId));
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(getActivity(), properties);

        // The target id is the message type id and the target type is fixed at "-1". Registering
        // this activity as the callback is what makes accountInfoCallBack fire after
        // requestAccountInfo.
        mAccountInfo = new AccountInfo();
        Target target = new Target();
        target.setTargetId(String.valueOf(mMsgTypeId));
        target.setTargetType("-1");
        mAccountInfo.target = target;
        mAccountInfo.bizType = mBizType;

        ((AccountIDomainModel) getDomainModel()).setData(mAccountInfo);
        ((AccountIDomainModel) getDomainModel()).setIDomainModelCallBack(this);
    }

    /**
     * request profile之后
     */
    @UiThread
    private void initAfterRequestProfile() {
        // Used only when no profile service is available; it inflates the full layout by resource
        // id instead of through the pre-bound view.
        setContentView(R.layout.activity_account_layout);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Returns early when the activity is finishing. In fast mode the constructor takes the
        // view here; in slow mode initData does this later.
        if (this.isFinishing()) return;
        this.mView = view;
        if (isFastMode) {
            MessageLog.e(TAG, "mAccountConstructor initView!");
            mAccountConstructor.initView(view);
        }

        if (mAccountInfo != null) {
            // 公众账号
            if (!TextUtils.isEmpty(mAccountInfo.bizType) && !TextUtils.equals("-1", mAccountInfo.bizType)) {
                AccountTypeEnum accountType = AccountTypeUtils.getAccountType(mAccountInfo.type,
                    mAccountInfo.bizType);
                switch (accountType) {
                    case AccountPersonalLogistics:
                    case AccountLogistics:
                        mNotLoadData = true;
                        break;
                    case AccountService:
                    case AccountAgreeMent:
                    case AccountChat:
                    case AccountFeed:
                    default:
                        mNotLoadData = false;
                        break;
                }
            }
            // For logistics types, data is loaded straight from initView instead of waiting for
            // loadAccountData.
            if (mNotLoadData) {
                setIntentData();
                initData(mView);
            }
        }
    }

    /**
     * 构建UI(后于网络)
     */
    private void initAccountData() {
        // The factory chooses the constructor from the domain model, intent, account info and
        // latch. The constructor is then registered with the domain model, and also as its account
        // service when it implements IAccountService.
        mAccountConstructor = AccountConstructorFactory.getInstance().getAccountConstructor(this,
            (AccountIDomainModel) getDomainModel(), mIntent, mAccountInfo,parseIntentLock);
        AccountIDomainModel model = (AccountIDomainModel) getDomainModel();
        MessageLog.e(TAG, "initData:" + mAccountIDomainModel + ", " + mAccountConstructor);
        if (model != null) {
            model.setAccountConstructor(mAccountConstructor);
            if (mAccountConstructor instanceof IAccountService) {
                model.setAccountService((IAccountService) mAccountConstructor);
            }
        }

    }

    /***
     * view创建后(后于网络)，绑定相应domainmodel，设置更新菜单的标志
     * 设置闭环标识
     *
     * @param view
     */

    private void initData(View view) {
        // Fast mode reuses the constructor built in render. Slow mode, or fast mode without a
        // constructor, builds it here, and in slow mode it also receives the view.
        if (!isFastMode || mAccountConstructor == null) {
            initAccountData();
        }
        if (!isFastMode) {
            mAccountConstructor.initView(view);
        }
        // Type 2 rebuilds the options menu, so onCreateOptionsMenu asks the constructor again.
        if (2 == mAccountInfo.type) {
            // 根据订阅号类型，更新menu
            supportInvalidateOptionsMenu();
        }

        // The bizType is resolved through safeGetBizType together with mAccountType. Each matching
        // value sets a page spm code, and "20007" is excluded from page tracking.
        String actualBizType = AccountTypeUtils.safeGetBizType(mAccountType, mAccountInfo.bizType);
        if ("20001".equals(actualBizType)) { // 闭环追踪
            TraceUtils.burySpmCntForPage(getActivity(), "8888185");
        } else if ("20004".equals(actualBizType)) { // 物流助手
            TraceUtils.burySpmCntForPage(getActivity(), "8888185");
        } else if ("20003".equals(actualBizType)) {//订阅号
            TraceUtils.burySpmCntForPage(getActivity(), "8888172");
        } else if ("20007".equals(actualBizType)) {
            UTAnalytics.getInstance().getDefaultTracker().skipPage(getActivity());
        }
    }

    @Override
    public IDomainModel getDomainModel() {
        // Created on first call, with this activity registered as its Mtop load callback. Later
        // calls return the same instance.
        if (mAccountIDomainModel == null) {
            mAccountIDomainModel = new AccountIDomainModel();
            mAccountIDomainModel.setMtopModelLoadDataCallBack(AccountActivity.this);
        }
        return mAccountIDomainModel;
    }

    /**
     * DataLoadEvent 事件,BINDING_LOADING,LOADING,SUCCESS,ERROR
     *
     * @param load_data_event
     * @param key  Mtop Model 数据返回时的key 比如TYPE_ACCOUNT_RESPONSE_KEY 区分Model,
     */
    @Override
    public void onLoadEvent(DataLoadEvent load_data_event, String key) {
        // Load events and errors from the model are only logged here.
        MessageLog.e(TAG, "AccountActivity onLoadEvent2:" + load_data_event.name() + "--" + load_data_event.ordinal());
    }

    @Override
    public void onLoadEvent(DataLoadEvent load_data_event, String key, Object objData) {
        MessageLog.e(TAG, "AccountActivity onLoadEvent3:" + load_data_event.name() + "--" + load_data_event.ordinal());
    }

    @Override
    public void onError(String errorCode, String errorMsg, String key, Object objData) {
        MessageLog.e(TAG, "AccountActivity onError");
    }

    /**
     * 事件触发后不论点击item还是实际触发时间是在mAccountConstructor中的mMessageService进行分发
     *
     * @param pEvent
     */
    public void onEventMainThread(ClickEvent pEvent) {
        // Click events are forwarded to the constructor, or ignored until one exists.
        if (mAccountConstructor != null) {
            mAccountConstructor.onClick(pEvent);
        }
    }

    public void onEventMainThread(ZyEvent zyEvent) {
        // Only this action is handled, and only an AccountServiceConstructor reacts, by requesting
        // its plugin state again.
        if (zyEvent.action.equals("sendGuideCardStatesChanged")) { // 是否设置推送插件状态变化
            if (mAccountConstructor != null && mAccountConstructor instanceof AccountServiceConstructor) {
                ((AccountServiceConstructor) mAccountConstructor).requestZyPlugIn();
            }
        }
    }

    /**
     * 获取消息类型Id和bizType
     *
     * @param intent
     */
    private void getParamsFromIntent(Intent intent) {
        // Both values are read only when extras exist. A missing msgTypeId gives -1 and a missing
        // bizType gives null.
        if (intent != null && intent.getExtras() != null) {
            mMsgTypeId = intent.getLongExtra("msgTypeId", -1);
            mBizType = intent.getStringExtra("bizType");
        }
    }

    /**
     * 使用url带参数去打开时，从url中获取消息类型Id和bizType
     *
     * @param intent
     */
    private void getParamsFromUrl(Intent intent) {
        if (intent != null && intent.getData() != null) {
            Uri uri = Uri.parse(intent.getData().toString());
            // The URL only fills gaps: msgTypeId when it is not positive, and bizType when it is
            // empty or "-1".
            if (mMsgTypeId <= 0) {
                mMsgTypeId = Long.parseLong(uri.getQueryParameter("msgTypeId"));
            }
            if (TextUtils.isEmpty(mBizType) || "-1".equals(mBizType)) {
                mBizType = uri.getQueryParameter("bizType");
            }

        }
    }

    @Override
    public String getUTPageName() {
        // Two bizTypes map to the service page name; every other value, including unknown ones,
        // maps to the subscription page name.
        String actualBizType = AccountTypeUtils.safeGetBizType(mAccountType, mBizType);
        if ("20004".equals(actualBizType) ||
            "20001".equals(actualBizType)) {
            return "Page_Msg_Service_Detail";
        } else {
            return "Page_Msg_Subscription_Detail";
        }
    }

    /**
     * @param keyCode
     * @param event
     * @return 按手机上的“返回”键时，如果fragment未处理，那么交给activity来处理
     */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Pressing back while this is the only activity on the stack first navigates to the home
        // URI, then takes the default handling. Otherwise the constructor gets the first chance,
        // and true is returned if it or super consumed the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && ActivityStack.getInstance().getActivityCount() == 1) {
            Nav.from(this).toUri("ihome://m.ihome.com/index");
            return super.onKeyDown(keyCode, event);
        } else if (mAccountConstructor != null) {
            if (mAccountConstructor.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)) {
                return true;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The constructor builds the menu first, and super is asked only if the constructor does
        // not handle it.
        if ((mAccountConstructor != null && mAccountConstructor.onCreateOptionsMenu(menu)) || super.onCreateOptionsMenu(
            menu)) {
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes to the constructor first. A cancelled result with no data then triggers
        // checkProfileUpdate, which refreshes header fields from the locally stored profile.
        if (mAccountConstructor != null) {
            mAccountConstructor.onActivityResult(requestCode, resultCode, data);
        }
        if (data == null && resultCode == RESULT_CANCELED) {
            checkProfileUpdate();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (null != mAccountConstructor) {
            mAccountConstructor.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAccountConstructor != null) {
            mAccountConstructor.onResume();
        }
    }

    private void checkProfileUpdate() {
        // getAndSet rejects a check while another one is running. FORCE_LOCAL means the lookup
        // reads the locally stored profile only.
        if (isCheckingProfile.getAndSet(true)) {
            MessageLog.e(TAG, "checkProfileUpdate 正在更新");
            return;
        }
        if (mAccountInfo != null && mAccountInfo.target != null) {
            MessageLog.e(TAG, "checkProfileUpdate 更新");
            ProfileService profileService = GlobalContainer.getInstance().get(DataSDKService.class, TaoIdentifierProvider
                .getIdentifier(), "imba").getProfileService();
            if (profileService != null) {
                ProfileParam profileParam = new ProfileParam(mAccountInfo.target);
                String actualBizType = TextUtils.isEmpty(mAccountInfo.bizType) ? "-1" : mAccountInfo.bizType;
                profileParam.setBizType(actualBizType);
                profileService.listProfile(Arrays.asList(profileParam), FetchStrategy.FORCE_LOCAL,
                    new DataCallback<Result<List<Profile>>>() {
                        @Override
                        public void onData(Result<List<Profile>> listResult) {
                            if (listResult == null || listResult.getData() == null || listResult.getData().isEmpty()) {
                                isCheckingProfile.set(false);
                                return;
                            }
                            Profile profile = listResult.getData().get(0);
                            if (profile == null || profile.getExtInfo() == null) {
                                isCheckingProfile.set(false);
                                return;
                            }
                            Map<String, String> extInfo = profile.getExtInfo();
                            boolean needUpdate = false;
                            // headPic, logo, actionUrl and accountUrlDesc are compared only when
                            // their key is present, so a missing key keeps the current value. The
                            // display name is compared only when it is non-empty. For example, a
                            // stored logo "a" against an extInfo logo "b" replaces the logo and
                            // sets needUpdate.
                            if (extInfo.containsKey("headPic")) {
                                if (!TextUtils.equals(mAccountInfo.headPic, extInfo.get("headPic"))) {
                                    mAccountInfo.headPic = extInfo.get("headPic");
                                    needUpdate = true;
                                }
                            }
                            if (extInfo.containsKey("logo")) {
                                if (!TextUtils.equals(mAccountInfo.logo, extInfo.get("logo"))) {
                                    mAccountInfo.logo = extInfo.get("logo");
                                    needUpdate = true;
                                }
                            }
                            if (!TextUtils.isEmpty(profile.getDisplayName())) {
                                if (!TextUtils.equals(profile.getDisplayName(), mAccountInfo.displayName)) {
                                    mAccountInfo.displayName = profile.getDisplayName();
                                    needUpdate = true;
                                }
                            }
                            if (extInfo.containsKey("actionUrl")) {
                                if (!TextUtils.equals(mAccountInfo.actionUrl, extInfo.get("actionUrl"))) {
                                    mAccountInfo.actionUrl = extInfo.get("actionUrl");
                                    needUpdate = true;
                                }
                            }
                            if (extInfo.containsKey("accountUrlDesc")) {
                                if (!TextUtils.equals(mAccountInfo.accountUrlDesc, extInfo.get("accountUrlDesc"))) {
                                    mAccountInfo.accountUrlDesc = extInfo.get("accountUrlDesc");
                                    needUpdate = true;
                                }
                            }

                            if (needUpdate) {
                                MessageLog.e(TAG, "checkProfileUpdate 需要更新");
                                // The guard is cleared before the refresh is posted, so a new
                                // check can start while that refresh is still pending.
                                isCheckingProfile.set(false);
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The refresh is skipped if the activity is finishing or
                                        // has no constructor.
                                        if (!isFinishing() && mAccountConstructor != null) {
                                            mAccountConstructor.refreshData(mAccountInfo);
                                        }
                                    }
                                });
                            } else {
                                MessageLog.e(TAG, "checkProfileUpdate 不需要更新");
                                isCheckingProfile.set(false);
                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(String errorCode, String errorMsg, Object errorObj) {
                            MessageLog.e(TAG, "onError() called with: errorCode = [" + errorCode
                                + "], errorMsg = [" + errorMsg + "], errorObj = [" + errorObj + "]");
                            isCheckingProfile.set(false);
                        }
                    });
            } else {
                isCheckingProfile.set(false);
            }
        } else {
            isCheckingProfile.set(false);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAccountConstructor != null) {
            mAccountConstructor.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mAccountConstructor != null) {
            mAccountConstructor.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAccountConstructor != null) {
            mAccountConstructor.onDestroy();
        }
    }


    @Override
    public boolean isTaoLoginRequired() {
        // Tells the base class that this page needs a logged-in user.
        return true;
    }

    /**
     * 重新设置关键信息到Intent
     */
    private void setIntentData() {
        MessageLog.e(TAG, "setIntentData() called " + Thread.currentThread().getName());
        // Writes the resolved target, type and bizType back into this activity's intent, so later
        // readers of getIntent() see them. It does nothing until mAccountInfo exists, and the
        // target type is always written as "-1".
        if (mAccountInfo != null) {
            getIntent().putExtra(INTENT_KEY_ACCOUNTTYPE, mAccountType);
            getIntent().putExtra("target", mAccountInfo.target);
            getIntent().putExtra("targetId", mAccountInfo.target.getTargetId());
            getIntent().putExtra("bizType", mAccountInfo.bizType);
            getIntent().putExtra("targetType", "-1");
            // 根据实际情况填写profile来源
            getIntent().putExtra("datasourceType", "imba");
            getIntent().putExtra("identifier", TaoIdentifierProvider.getIdentifier());
        }
    }


    private void requestProfile() {
        MessageLog.e(TAG, "requestProfile() called inUI");
        onLoadEvent(DataLoadEvent.LOADING, ACCOUNT_LOAD_LOCAL_DATA_RESPONSE_KEY);
        ProfileService profileService = GlobalContainer.getInstance().get(DataSDKService.class,
            TaoIdentifierProvider.getIdentifier(), "imba").getProfileService();
        if (profileService != null) {
            ProfileParam param = new ProfileParam(mAccountInfo.target);
            param.setBizType(mBizType);
            // Fetches from remote only when the local copy is missing. The isLoadSuccess
            // compareAndSet lets only the first onData delivery act.
            profileService.listProfile(Arrays.asList(param),FetchStrategy.REMOTE_WHILE_LACK_LOCAL,new DataCallback<Result<List<Profile>>>() {
                public AtomicBoolean isLoadSuccess = new AtomicBoolean(false);
                @Override
                public void onData(Result<List<Profile>> data) {
                    MessageLog.e(TAG, "requestProfile() onData!");
                    if (isLoadSuccess.compareAndSet(false, true) == false) {
                        return;
                    }
                    if (AccountActivity.this.isFinishing()) return;
                    // An empty result still continues with the placeholder info from
                    // initBeforeRequestProfile.
                    if (data != null && data.getData() != null && data.getData().size() > 0) {
                        Profile profile = data.getData().get(0);
                        if (profile != null) {
                            initAccountInfo(profile);
                        }
                    }
                    shouldAddPreLoadXMLView = true;
                    // Binding runs on whichever thread delivers onData; handleAfterXMLParsed posts
                    // the content swap to the UI thread.
                    loadXMLExeBinding();
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onError(String errorCode, String errorMsg, Object obj) {
                    MessageLog.e(TAG, "AccountActivity requestProfile onError : " + errorCode + "-" +
                        errorMsg + "-" + JSONObject.toJSONString(obj));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Both branches finish the activity; only the toast text depends on
                            // network state.
                            if (NetworkUtil.isNetworkAvailable()) {
                                Toast.makeText(Env.getApplication(), "加载失败，请重试", Toast.LENGTH_SHORT).show();
                                AccountActivity.this.finish();
                            } else {
                                Toast.makeText(Env.getApplication(), "没有网络，请重试", Toast.LENGTH_SHORT).show();
                                AccountActivity.this.finish();
                            }
                        }
                    });
                }
            });
        }else{
            // With no profile service, the layout is inflated directly and account info is
            // requested from the domain model instead.
            initAfterRequestProfile();
            requestAccountInfo();
        }
    }

    private void initAccountInfo(Profile profile) {
        /**
         * 01 服务号 02 订阅号 03 会话 04 Feed 流
         */
        String strType = profile.getExtInfo().get("type");
        // An empty type leaves the previous mAccountType; otherwise the string is parsed as an
        // int.
        if (!TextUtils.isEmpty(strType)) {
            mAccountType = Integer.parseInt(strType);
        }
        mBizType = profile.getBizType();
        AccountTypeEnum accountType = AccountTypeUtils.getAccountType(mAccountType,
            AccountTypeUtils.safeGetBizType(mAccountType, mBizType));
        // Any type that resolves to AccountOther is forced to 2, the value initData treats as
        // needing a menu rebuild.
        if (accountType == AccountTypeEnum.AccountOther) {
            mAccountType = 2;
        }
        getIntent().putExtra(INTENT_KEY_ACCOUNTTYPE, mAccountType);
        mAccountInfo.bizType = mBizType;
        mAccountInfo.type = mAccountType;
        mAccountInfo.headPic = profile.getExtInfo().get("headPic");
        mAccountInfo.logo = profile.getExtInfo().get("logo");
        mAccountInfo.displayName = profile.getDisplayName();
        mAccountInfo.actionUrl = profile.getExtInfo().get("actionUrl");
        mAccountInfo.accountUrlDesc = profile.getExtInfo().get("accountUrlDesc");
        mAccountInfo.tbUserId = profile.getExtInfo().get("tbUserId");

    }

    /**
     * 一个是异步加载xml的线程，一个是异步请求profile的线程
     */
    private void handleAfterXMLParsed() {
        // Needs both a bound view and the flag. The flag is cleared first, and the compareAndSet
        // guarantees a single content swap per activity.
        if(shouldAddPreLoadXMLView&&preLoadXMLView!=null) {
            shouldAddPreLoadXMLView = false;
            if (hasSetContent.compareAndSet(false, true)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MessageLog.e(TAG, "start setContentViewByView");
                        setContentViewByView(preLoadXMLView);
                        // Without a known bizType, account info is fetched first and comes back
                        // through accountInfoCallBack, which calls loadAccountData(false). A known
                        // bizType loads data directly with intent reparsing allowed.
                        if (TextUtils.isEmpty(mAccountInfo.bizType) || TextUtils.equals(mAccountInfo.bizType, "-1")) {//服务号，订阅号等，没有bizType的需要先从网络获取
                            requestAccountInfo();//获取完毕后会回调AccountActivity.this.accountInfoCallBack
                        } else {
                            // bizType存在，根据Intent初始化数据
                            loadAccountData(true);
                        }
                    }
                });
            }
        }
    }

    private void requestAccountInfo() {
        // Does nothing until getDomainModel has created the model.
        if (mAccountIDomainModel != null) {
            mAccountIDomainModel.requestAccountInfo();
        }
    }

    private void loadAccountData(boolean reparseIntent) {
        // Runs after the content view is set, so mView has been filled by initView. Intent parsing
        // starts only in slow mode and only when reparseIntent is true.
        if (!mNotLoadData) {
            setIntentData();
            initData(mView);
        }
        mNotLoadData = false;
        //因loadAccountData方法执行在xml解析后
        //所以可以保证parseIntentLock通知的时候解析是结束的
        if(!isFastMode&&reparseIntent) {
            parseIntentAfterProfile();
        }
    }

    private void parseIntentAfterProfile() {
        //解析intent
        ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
            @Override
            public void execute() {
                MessageLog.e(TAG, "parseIntentAfterProfile() called start");
                new ChatIntentParser().parse(AccountActivity.this).subscribe(new ConsumerCallback<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                        setIntentData();
                        getDomainModel().loadLocal(AccountActivity.this, ACCOUNT_LOAD_LOCAL_DATA_RESPONSE_KEY);
                        MessageLog.e(TAG, "parseIntentAfterProfile() called end");
                        parseIntentLock.countDown();
                    }
                }, new ConsumerCallback<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        MessageLog.e(TAG, throwable);
                        setIntentData();
                        getDomainModel().loadLocal(AccountActivity.this, ACCOUNT_LOAD_LOCAL_DATA_RESPONSE_KEY);
                        MessageLog.e(TAG, "parseIntentAfterProfile() called end");
                        parseIntentLock.countDown();
                    }
                });
            }
        });
    }


    @Override
    public void loadData() {

    }

    @Override
    public void accountInfoCallBack(final AccountInfo info) {
        // Runs on the UI thread. It replaces the model's data with the fetched info, then loads
        // data without reparsing the intent.
        AccountActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAccountIDomainModel != null) {
                    mAccountIDomainModel.setData(info);
                }
                loadAccountData(false);
            }
        });
    }

    private Profile getProfileFromIntent(){
        // Returns null when there are no extras, no conversation, or the conversation's bizType is
        // -1, which sends render to requestProfile instead. Otherwise the name and avatar come
        // from the view map, the target fields from the extras, and the ext info from the
        // "profileExt" map.
        Bundle bundle = getIntent().getExtras();
        if(bundle==null){
            return null;
        }
        Conversation conversation = (Conversation) bundle.getSerializable("conversation");
        if (conversation != null) {
            conversation.getViewMap().get("profileExt");
            if (conversation.getConversationIdentifier().getBizType() != -1) {
                Profile profile = new Profile();
                profile.setDisplayName(ValueUtil.getString(conversation.getViewMap(), "displayName"));
                profile.setAvatarURL(ValueUtil.getString(conversation.getViewMap(), "avatarURL"));
                profile.setTargetId(bundle.getString("targetId"));
                profile.setAccountType(bundle.getString("targetType"));
                profile.setBizType(conversation.getConversationIdentifier().getBizType() + "");
                profile.setExtInfo((Map<String, String>) conversation.getViewMap().get("profileExt"));
                return profile;
            }
        }
        return null;
    }

}
