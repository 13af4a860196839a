/*
 * Brings up the messaging SDK for the current user in a fixed order. initSDK injects the platform
 * providers (logging, pinyin, config, time, tracking, connections) into DependencyManager, sets up
 * one shared listener dispatcher and the ACCS connect receiver, then calls initAccountAndService.
 * That method builds the account from HomeLogin through initAccount and then calls initMessageSdk.
 * initMessageSdk sets up the im_cc, imba and im_bc channels, the UI and the expression service,
 * and hands sync startup to a thread pool task that runs initSyncAdapters. It tracks
 * per-identifier status in static state so that a finished identifier is not set up twice, and it
 * reports success through the global IInitListener.
 */
package com.taobao.homeai.message.sdk.init;

import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.alibaba.mobileim.wxlib.utils.SysUtil;
import com.taobao.homeai.AppGlobals;
import com.taobao.homeai.beans.impl.HomeLogin;
import com.taobao.homeai.message.sdk.filter.BCFilterManager;
import com.taobao.login4android.login.InternalTokenCallback;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.AccountProvider;
import com.taobao.message.account.ILoginStateAdapter;
import com.taobao.message.adapter.relation.im.relation.sync.IMRelationInitAdapterImpl;
import com.taobao.message.adapter.relation.sync.ImbaRelationInitAdapterImpl;
import com.taobao.message.biz.contacts.ContactsService;
import com.taobao.message.biz.share.ContactsServiceImpl;
import com.taobao.message.container.annotation.annotaion.ModuleTag;
import com.taobao.message.datasdk.kit.provider.init.InitLifeCallback;
import com.taobao.message.datasdk.kit.provider.profile.IProfileAdapter;
import com.taobao.message.datasdk.kit.provider.profile.ISingleChatProfileAdapter;
import com.taobao.message.datasdk.kit.provider.ripple.openpoint.MessageReportOpenPointProvider;
import com.taobao.message.datasdk.kit.util.NodeHooker;
import com.taobao.message.group_adapter.sync_adapter.GroupInitAdapterImpl;
import com.taobao.message.init.BCMessageInitialize;
import com.taobao.message.init.CCMessageInitialize;
import com.taobao.message.init.ChatUIRes;
import com.taobao.message.groupchat.GroupChatModule;
import com.taobao.message.init.GlobalListenerDispatchImpl;
import com.taobao.message.init.IInitListener;
import com.taobao.message.init.ImbaMessageInitialize;
import com.taobao.message.init.InitParam;
import com.taobao.message.init.MessageInitializer;
import com.taobao.message.init.MessageSyncFacadeWrapper;
import com.taobao.message.init.UIInitializer;
import com.taobao.message.init.accs.AccsConnectBroadcastReceiver;
import com.taobao.message.init.connect.MtopConnectionImpl;
import com.taobao.message.init.provider.SubscriberWrapper4Node;
import com.taobao.message.init.provider.TaoFileSyncProvider;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.init.provider.TaoLogAdapter;
import com.taobao.message.init.provider.TaoTimeProvider;
import com.taobao.message.init.provider.TaoUserTrackProvider;
import com.taobao.message.init.provider.crash.TaoRTExceptionProvider;
import com.taobao.message.kit.DependencyManager;
import com.taobao.message.kit.DependencyProvider;
import com.taobao.message.kit.InitUIService;
import com.taobao.message.kit.callback.CallBack1;
import com.taobao.message.kit.core.DelayInitContainer;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.eventbus.BusIndex;
import com.taobao.message.kit.network.IBaseConnectionAdapter;
import com.taobao.message.kit.provider.ConfigurableInfoProvider;
import com.taobao.message.kit.provider.DefaultPageTrackProvider;
import com.taobao.message.kit.provider.EnvParamsProvider;
import com.taobao.message.kit.provider.FileSyncProvider;
import com.taobao.message.kit.provider.IConfigCenter;
import com.taobao.message.kit.provider.IRTExceptionHandler;
import com.taobao.message.kit.provider.IRebaseTimeOutProvider;
import com.taobao.message.kit.provider.LogProvider;
import com.taobao.message.kit.provider.MonitorProvider;
import com.taobao.message.kit.provider.MultiLanguageProvider;
import com.taobao.message.kit.provider.PageTrackProvider;
import com.taobao.message.kit.provider.PinYinProvider;
import com.taobao.message.kit.provider.TimeOutScheduleProvider;
import com.taobao.message.kit.provider.TimeProvider;
import com.taobao.message.kit.provider.UserTrackProvider;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.ThreadPoolManager;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.PinYinUtil;
import com.taobao.message.login.ILoginListener;
import com.taobao.message.login.WxLoginControl;
import com.taobao.message.notification.inner.MsgInnerNotifyManager;
import com.taobao.message.platform.service.DataSDKEntry;
import com.taobao.message.platform.service.DataSDKInitializer;
import com.taobao.message.precompile.IHomeExportCService;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;
import com.taobao.message.sync_sdk.MessageSyncFacade;
import com.taobao.message.ui.expression.imba.ImbaExpressionService;
import com.taobao.message.uibiz.service.expression.IExpressionService;
import com.taobao.message.uibiz.templatesync.TemplateSyncManager;
import com.taobao.message.util.ConfigCenterManager;
import com.taobao.message.wangxin.business.conversation.WxConversationRebaseV2;
import com.taobao.orange.OrangeConfig;
import com.taobao.tao.Globals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.MessageTracker;

/**
 * The class holds only static state and static methods, so every caller in the process shares one
 * set of status values and one receiver.
 */
@BusIndex("com.taobao.message.kit.EventBusIndexMsgTaobao")
@ModuleTag(name = "com.taobao.message.precompile.IHome")
public class ConversationInitializer {

    /**
     * Last status written by initMessageSdk, -1 until its first full run. A value of 2 is what the
     * per-identifier check treats as finished. It is passed to the global IInitListener and
     * decides whether onInitSuccess is posted.
     */
    public static int initStatus = -1;

    /**
     * Status per identifier. Once an identifier maps to 2, later initMessageSdk calls for it skip
     * setup and only reload conversations. Entries are never removed, so switching back to an
     * earlier account also skips setup.
     */
    private static Map<String, Integer> initStatusByIdentifier = new HashMap<>();

    /**
     * Set only by registerConnectReceiver. A non-null value means the receiver is already
     * registered, which keeps repeated initSDK calls from registering it again.
     */
    private static AccsConnectBroadcastReceiver sAccsConnectBroadcastReceiver;

    /**
     * Process-level entry point. Providers must be injected before initAccountAndService runs, and
     * that call runs initAccount and initMessageSdk on this thread before ContactsService is
     * registered below.
     */
    public static void initSDK(final EventListener initListener,
                               List<MessageReportOpenPointProvider> ccReportPointOpenPointList,
                               List<MessageReportOpenPointProvider> bcReportPointOpenPointList) {
        MessageTracker.trackLog(MessageTracker.msgConsume, "enter initSDK", false);
        // Most getters build a new object on each call. The timeout scheduler, the downstream
        // connection adapter and the multi-language provider getters return null, so none is
        // supplied for those.
        DependencyManager.injectDependency(new DependencyProvider() {
            @Override
            public LogProvider getLogAdapter() {
                return new TaoLogAdapter();
            }

            @Override
            public PinYinProvider getPinYinAdapter() {
                return new PinYinProvider() {
                    @Override
                    public String getSimplePinyin(String name) {
                        return PinYinUtil.getSimplePinyin(name);
                    }

                    @Override
                    public boolean pinyinCompare(String firstPinYin, String secondPinYin) {
                        return PinYinUtil.pinyinCompare(firstPinYin, secondPinYin);
                    }
                };
            }

            @Override
            public EnvParamsProvider getEnvParamsProvider() {
                return new HomeEnvParamsProvider();
            }

            @Override
            public TimeOutScheduleProvider getTimeOutScheduleProvider() {
                return null;
            }

            @Override
            public IBaseConnectionAdapter getUpstreamConnectionAdapter() {
                return new MtopConnectionImpl();
            }

            @Override
            public IBaseConnectionAdapter getDownstreamConnectionAdapter() {
                return null;
            }

            @Override
            public FileSyncProvider getFileSyncProvider() {
                return new TaoFileSyncProvider();
            }

            @Override
            public IRTExceptionHandler getRTExceptionHandler() {
                return new TaoRTExceptionProvider();
            }

            @Override
            public IRebaseTimeOutProvider getRebaseTimeOutProvider() {
                return new IRebaseTimeOutProvider() {
                    @Override
                    public long getRebaseTimeOut(String identifier) {
                        // Reads the container switch with the same default text. An empty value
                        // keeps the literal default, and so does a value that fails to parse, such
                        // as "abc": Long.valueOf throws, the exception is swallowed and the
                        // literal is returned.
                        long defaultTimeOut = 604800000L;
                        String expireTime = ConfigCenterManager.getContainerConfig("mpm_container_switch_rebase_time_out", "604800000");
                        if(!TextUtils.isEmpty(expireTime)){
                            try{
                                defaultTimeOut = Long.valueOf(expireTime);
                            }catch (Exception e){
                                //ignore
                            }
                        }
                        return defaultTimeOut;
                    }
                };
            }

            @Override
            public ConfigurableInfoProvider getConfigurableInfoProvider() {
                // Reads an Orange string and converts it to the runtime type of defaultVal, so
                // callers get a typed value back.
                return new ConfigurableInfoProvider() {
                    @Override
                    public <T> T getConfig(String group, String key, T defaultVal) {

                        long startTime = System.currentTimeMillis();
                        // defaultVal.toString() is called before the try, so defaultVal must not
                        // be null. The default is passed as text so that a missing key comes back
                        // as the default's own string form.
                        String origin = OrangeConfig.getInstance().getConfig(group, key, defaultVal.toString());
                        long endTime = System.currentTimeMillis();
                        ArrayList arrayList = new ArrayList();
                        arrayList.add(startTime);
                        arrayList.add(endTime);
                        if (!TextUtils.isEmpty(origin)){
                            try {
                                // Example with defaultVal Integer 5: "12" returns 12, while "abc"
                                // makes parseInt throw. In a debug build that becomes
                                // IllegalStateException "abc cast error"; in a release build 5 is
                                // returned. Boolean parsing never throws, so "yes" yields false.
                                if (defaultVal instanceof Boolean){
                                    return (T) Boolean.valueOf(Boolean.parseBoolean(origin));
                                }else if (defaultVal instanceof Integer){
                                    return (T) Integer.valueOf(Integer.parseInt(origin));
                                }else if (defaultVal instanceof Long){
                                    return (T) Long.valueOf(Long.parseLong(origin));
                                }else if (defaultVal instanceof String) {
                                    return (T) origin;
                                }else {
                                    // Unsupported types such as Double fall here. In a debug build
                                    // the IllegalStateException thrown here is caught by the catch
                                    // below and rethrown there, wrapped as a cast error on the
                                    // origin string.
                                    if (Env.isDebug()) {
                                        throw new IllegalStateException("defaultVal type not known");
                                    }
                                    return defaultVal;
                                }
                            }catch (Exception e){
                                if (Env.isDebug()) {
                                    throw new IllegalStateException(origin + " cast error", e);
                                }
                                return defaultVal;
                            }
                        }else {
                            return defaultVal;
                        }
                    }

                    @Override
                    public boolean isSamplingRate(@NonNull String s, @NonNull String s1, Long aLong) {
                        // Returns false for every input.
                        return false;
                    }
                };
            }

            @Override
            public MultiLanguageProvider getMultiLanguageProvider() {
                return null;
            }

            @Override
            public MonitorProvider getMonitorProvider() {
                return new HomeMonitorProvider();
            }

            @Override
            public UserTrackProvider getUserTrackProvider() {
                return new TaoUserTrackProvider();
            }

            @Override
            public TimeProvider getTimeProvider() {
                return new TaoTimeProvider();
            }

            @Override
            public PageTrackProvider getPageTrackProvider() {
                return new DefaultPageTrackProvider();
            }

            @Override
            public IConfigCenter getConfigCenter() {
                // Each config category is forwarded to the ConfigCenterManager method of the same
                // name, unchanged.
                return new IConfigCenter() {
                    @Override
                    public String getDataConfig(String namespace, String configName) {
                        return ConfigCenterManager.getDataConfig(namespace, configName);
                    }

                    @Override
                    public String getContainerConfig(String namespace, String configName) {
                        return ConfigCenterManager.getContainerConfig(namespace, configName);
                    }

                    @Override
                    public String getBusinessConfig(String namespace, String configName) {
                        return ConfigCenterManager.getBusinessConfig(namespace, configName);
                    }
                    @Override
                    public String getDownGradeConfig(String namespace, String configName) {
                        return ConfigCenterManager.getDownGradeConfig(namespace, configName);
                    }
                };
            }
        });
        // Gives SysUtil the application before the listener and receiver setup that follows.
        SysUtil.setApplication(AppGlobals.getApplication());
        // An existing dispatcher is reused. Otherwise a single GlobalListenerDispatchImpl is
        // registered under both ILoginListener and IInitListener, so one object receives both
        // login and init events; the cast relies on it implementing ILoginListener.
        IInitListener globalListenerDispatch = GlobalContainer.getInstance().get(IInitListener.class);
        if (globalListenerDispatch == null) {
            globalListenerDispatch = new GlobalListenerDispatchImpl();
            GlobalContainer.getInstance().register(ILoginListener.class, (ILoginListener) globalListenerDispatch);
            GlobalContainer.getInstance().register(IInitListener.class, globalListenerDispatch);
        }
        // Registers at most once per process, even when initSDK runs again.
        registerConnectReceiver();

        // Account setup and SDK setup both finish on this thread before the contacts service below
        // is registered.
        initAccountAndService(initListener,ccReportPointOpenPointList,bcReportPointOpenPointList);

        // Read after initAccount has set the identifier, so the contacts service is bound to the
        // current account. It is registered even when initMessageSdk returned early.
        final String identifier = TaoIdentifierProvider.getIdentifier();
        GlobalContainer.getInstance().register(ContactsService.class,new ContactsServiceImpl(identifier));
    }

    /**
     * Sets the identifier first, then keys both the account and the im_cc login adapter by the
     * identifier the provider derives, which need not equal nick.
     */
    public static void initAccount(String nick, String id, String userType, ILoginStateAdapter loginStateAdapter) {
        TaoIdentifierProvider.setIdentifier(nick, id);
        AccountProvider accountProvider;
        // An empty or null id gives user id -1. A non-numeric id makes parseLong throw after the
        // identifier has already been set, so nothing is stored.
        if (!TextUtils.isEmpty(id)) {
            accountProvider = new AccountProvider(nick, Long.parseLong(id), Integer.parseInt("3"), userType);
        } else {
            accountProvider = new AccountProvider(nick, -1, Integer.parseInt("3"), userType);
        }
        AccountContainer.getInstance().putAccount(TaoIdentifierProvider.getIdentifier(), accountProvider);
        GlobalContainer.getInstance().register(ILoginStateAdapter.class, TaoIdentifierProvider.getIdentifier(), "im_cc", loginStateAdapter);
    }

    /**
     * Synchronized so that two concurrent callers cannot both pass the status check and set up the
     * same identifier twice. Calls from any process other than the main one do nothing.
     */
    public static synchronized void initMessageSdk(final Application application, final EventListener initListener,  List<MessageReportOpenPointProvider> ccReportPointOpenPointList,
                                                   List<MessageReportOpenPointProvider> bcReportPointOpenPointList){
        if(!Env.isMainProgress()){
            return;
        }
        // Refreshed on every call, including calls that return early below.
        BCFilterManager.getInstance().refreshWhiteList();
        final String identifier = TaoIdentifierProvider.getIdentifier();
        int preStatus = -1;
        if(initStatusByIdentifier.get(identifier) != null){
            preStatus = initStatusByIdentifier.get(identifier);
        }
        // Already finished for this identifier. The caller is told with event "10001" carrying the
        // identifier, conversations reload with true, and the method returns. In this branch the
        // caller's listener is not added to the dispatcher.
        if(preStatus == 2){
            IInitListener initListener1 = GlobalContainer.getInstance().get(IInitListener.class);
            // A start with no listener of its own (the launch passes none) has nobody to tell.
            if (initListener != null) {
                initListener.onEvent(Event.obtain("10001", "", identifier));
            }

            WxConversationRebaseV2.loadConversation(true);
            MessageLog.e("MsgInitializer", "init success not need init "+ identifier);
            return;
        }
        // The not-logged-in identity returns before setup and before any status is stored, so a
        // later call after login still runs the full setup.
        if(TextUtils.equals(identifier, "default_identity_no_login")){
            MessageLog.e("MsgInitializer", " not need init again "+ identifier);
            return;
        }
        // All three channels share one identifier; only im_cc and im_bc receive report point
        // lists. They run before UI setup and the background task, which depend on them.
        CCMessageInitialize.initialize(TaoIdentifierProvider.getIdentifier(), "im_cc", ccReportPointOpenPointList);
        ImbaMessageInitialize.initialize(TaoIdentifierProvider.getIdentifier(), "imba");
        BCMessageInitialize.initialize(TaoIdentifierProvider.getIdentifier(), "im_bc", bcReportPointOpenPointList);

        // Must precede the background sync so the node subscribers exist when data starts
        // arriving.
        registerNodeSubscriber(TaoIdentifierProvider.getIdentifier());

        UIInitializer.initialize();

        IHomeExportCService.register();
        // the group chat module (its features, menu plug-in, like provider, converters and
        // preload processors), before the chat resources preload
        GroupChatModule.injectDependencies();
        GroupChatModule.initPreLoadProcessor();

        MsgInnerNotifyManager.registNotificationPopProcesser(new MsgInnerNotifyManager.NotificationPopProcesser() {
            @Override
            public boolean unNeedPop(Activity topActivity) {
                //所有页面都不弹出站内通知
                return true;
            }
        });

        // Built and initialized synchronously, then registered in DelayInitContainer under im_cc
        // for this identifier.
        final ImbaExpressionService imbaExpressionService = new ImbaExpressionService(identifier);
        imbaExpressionService.init();
        DelayInitContainer.getInstance().register(IExpressionService.class, identifier, "im_cc", imbaExpressionService);
        // Runs on the pool, so this method can return, store status 2 and post onInitSuccess
        // before sync, templates or auto login are done.
        ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
            @Override
            public void execute() {
                // Sync adapters come first because the data SDK setup and conversation loading
                // that follow read synced state.
                initSyncAdapters(identifier, application);

                // The data SDK is set up for im_cc and imba only when the sync facade is not on
                // the cross-platform SDK; the same check gates checkSyncSDKReset in
                // initSyncAdapters.
                if(!MessageSyncFacade.getInstance().useCrossPlatformSDK()){
                    DataSDKEntry.init(identifier,"im_cc",(InitLifeCallback) null);
                    DataSDKEntry.init(identifier,"imba",(InitLifeCallback) null);
                }
                //初始化卡片样式缓存和拉取
                TemplateSyncManager.getInstance().initCache();
                // Cache first, then degrade rules, then the first fetch, so the fetch works
                // against a loaded cache.
                TemplateSyncManager.getInstance().initDegrade();
                TemplateSyncManager.getInstance().firstSync();

                ChatUIRes.preload(identifier);
                MessageInitializer.initBcSdk(application, new InitParam(3, "APP_KEY_PLACEHOLDER", false), identifier);
                // The UI service is optional. The pre-login hook for im_bc runs only when one is
                // registered.
                InitUIService initUIService = GlobalContainer.getInstance().get(InitUIService.class);
                if(initUIService != null){
                    initUIService.initBeforeBCLoginSuccess(identifier, "im_bc");
                }

                // Auto login comes before the conversation load. Here the load passes false, while
                // the already-finished path passes true.
                WxLoginControl.getInstance().wxAutoLogin();

               WxConversationRebaseV2.loadConversation(false);
            }
        });
        // One adapter instance serves both the single-chat and general profile interfaces for
        // im_cc.
        HomeProfileAdapter profileAdapter = new HomeProfileAdapter(TaoIdentifierProvider.getIdentifier(), "im_cc");
        GlobalContainer.getInstance().register(ISingleChatProfileAdapter.class, TaoIdentifierProvider.getIdentifier(), "im_cc", profileAdapter);
        GlobalContainer.getInstance().register(IProfileAdapter.class, TaoIdentifierProvider.getIdentifier(), "im_cc", profileAdapter);
        // An empty identifier matches neither branch, so initStatus keeps its previous value and
        // that value is stored for it.
        if(TextUtils.equals(identifier, "default_identity_no_login")) {
            initStatus = 1;
        }else if(!TextUtils.isEmpty(identifier)) {
            initStatus = 2;
        }
        initStatusByIdentifier.put(identifier, initStatus);
        // The caller's listener is added only when the dispatcher is a GlobalListenerDispatchImpl.
        // The dispatcher always receives the status.
        final IInitListener initListener1 = GlobalContainer.getInstance().get(IInitListener.class);
        if(initListener1 != null) {
            if(initListener1 instanceof GlobalListenerDispatchImpl && initListener != null){
                ((GlobalListenerDispatchImpl)initListener1).addEventListener(initListener);
            }
            initListener1.setInitStatus(initStatus);
            if(initStatus == 2) { //初始化成功再返回
                // Posted to the main looper, so onInitSuccess runs on the UI thread after this
                // synchronized method has returned, not inline.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                             @Override
                                                             public void run() {
                                                                 initListener1.onInitSuccess(identifier);
                                                             }
                                                         }
                );
            }
        }
    }

    /**
     * One subscriber wrapper is registered under the keys "1" and "2" for the identifier, so both
     * lookups return the same instance.
     */
    private static void registerNodeSubscriber(String identifier) {
        SubscriberWrapper4Node subscriberWrapper4Node = new SubscriberWrapper4Node();
        GlobalContainer.getInstance().register(NodeHooker.ISubscriberWrapper4Node.class, identifier, String.valueOf(1), subscriberWrapper4Node);
        GlobalContainer.getInstance().register(NodeHooker.ISubscriberWrapper4Node.class, identifier, String.valueOf(2), subscriberWrapper4Node);
    }

    /**
     * Called from the background task. It relies on initAccount having stored an account for this
     * identifier, because the user id and account type are read from it.
     */
    public static void initSyncAdapters(String identifier, Application application) {
        MessageSyncFacadeWrapper.initSync(identifier, application);
        String userId = String.valueOf(AccountContainer.getInstance().getAccount(identifier).getUserId());
        String sourceType = String.valueOf(AccountContainer.getInstance().getAccount(identifier).getAccountType());

        // Each relation or group adapter that reports expired marks its module's sync as expired
        // before sync starts, so startSync at the end sees the flags.
        IMRelationInitAdapterImpl imRelationInitAdapter = new IMRelationInitAdapterImpl(identifier, "im_cc", userId, sourceType, true);
        if (imRelationInitAdapter.isExpired()) {
            MessageSyncFacade.getInstance().setSyncExpired(identifier, imRelationInitAdapter.getModuleName());
        }

        ImbaRelationInitAdapterImpl imbaRelationInitAdapter = new ImbaRelationInitAdapterImpl(identifier, "imba", userId, sourceType, true);
        if (imbaRelationInitAdapter.isExpired()) {
            MessageSyncFacade.getInstance().setSyncExpired(identifier, imbaRelationInitAdapter.getModuleName());
        }
        GroupInitAdapterImpl groupInitAdapter = new GroupInitAdapterImpl(identifier, "im_cc", userId, sourceType);
        if (groupInitAdapter.isExpired()) {
            MessageSyncFacade.getInstance().setSyncExpired(identifier, groupInitAdapter.getModuleName());
        }
        // Data SDK initializers are injected only where one is registered for the identifier and
        // channel; missing ones are skipped.
        DataSDKInitializer cc = GlobalContainer.getInstance().get(DataSDKInitializer.class,identifier,"im_cc");
        if(cc != null){
            cc.inject();
        }
        DataSDKInitializer imba = GlobalContainer.getInstance().get(DataSDKInitializer.class,identifier,"imba");
        if(imba != null){
            imba.inject();
        }
        if(!MessageSyncFacade.getInstance().useCrossPlatformSDK()){
            MessageSyncFacade.getInstance().checkSyncSDKReset(identifier);
        }
        // Starts only after the expiry flags, injection and reset check above are done.
        MessageSyncFacadeWrapper.startSync();
    }

    /**
     * Synchronized and guarded by the static field, so concurrent or repeated calls register a
     * single receiver with the application.
     */
    private static synchronized void registerConnectReceiver() {
        if (sAccsConnectBroadcastReceiver != null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.taobao.accs.intent.action.CONNECTINFO");
        AccsConnectBroadcastReceiver accsConnectBroadcastReceiver = new AccsConnectBroadcastReceiver();
        Globals.getApplication().registerReceiver(accsConnectBroadcastReceiver, filter);
        sAccsConnectBroadcastReceiver = accsConnectBroadcastReceiver;
    }

    /**
     * Builds the account from HomeLogin's nick and user id with user type "cntaobao", then runs
     * initMessageSdk on the same thread.
     */
    public static void initAccountAndService(EventListener initListener, List<MessageReportOpenPointProvider> ccReportPointOpenPointList,
        List<MessageReportOpenPointProvider> bcReportPointOpenPointList){
        MessageTracker.trackLog(MessageTracker.msgConsume, "enter initAccountAndService", false);
        initAccount(HomeLogin.getInstance().getNick(), HomeLogin.getInstance().getUserId(), "cntaobao", new ILoginStateAdapter() {
            @Override
            public boolean isLogin(String target, String businessId) {
                // Ignores target and businessId and reports only whether the HomeLogin session is
                // valid.
                return HomeLogin.getInstance().isSessionValid();
            }

            @Override
            public void login(boolean autoLogin) {
                HomeLogin.getInstance().requestLogin(autoLogin);
            }

            @Override
            public void applyToken(final CallBack1 callback) {
                // Bridges HomeLogin's token callback to the SDK's CallBack1, passing the token or
                // the failure code and info through unchanged.
                HomeLogin.getInstance().applyToken(new InternalTokenCallback() {
                    @Override
                    public void onSucess(String token) {
                        callback.onSucess(token);
                    }

                    @Override
                    public void onFail(String code, String info) {
                        callback.onFail(code, info);
                    }
                });
            }

            @Override
            public String getSid() {
                return HomeLogin.getInstance().getSid();
            }
        });
        // Reaches initMessageSdk only after initAccount has set the identifier it reads.
        initMessageSdk(AppGlobals.getApplication(),initListener,ccReportPointOpenPointList,bcReportPointOpenPointList);
    }
}
