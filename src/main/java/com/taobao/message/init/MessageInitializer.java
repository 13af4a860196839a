/*
 * Static entry points that bring up the messaging stack in stages and tear it down on logout. init
 * runs once per process: it injects a DependencyProvider of default adapters and registers one
 * listener dispatcher. registerIAccount then stores an account, and registerImpl initializes the
 * cc, imba, im_dingtalk and BC channels and the UI for that identifier. asyncInitSDk starts
 * AsyncInitSdkTask once, either directly or when event "20001" arrives. State is shared through
 * static fields: mApp and mInitParam from init, the per-identifier stage in sInitMap, and the
 * isAsyncInitSDk flag, and logout resets the latter two.
 */
package com.taobao.message.init;

import android.app.Application;
import android.support.annotation.NonNull;

import com.alibaba.mobileim.wxlib.utils.SysUtil;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.AccountProvider;
import com.taobao.message.account.IAccount;
import com.taobao.message.account.ILoginStateAdapter;
import com.taobao.message.account.bc.login.WWLoginServiceManager;
import com.taobao.message.adapter.relation.im.relation.sync.IMRelationInitAdapterImpl;
import com.taobao.message.adapter.relation.sync.ImbaRelationInitAdapterImpl;
import com.taobao.message.biz.contacts.MessageBoxService;
import com.taobao.message.biz.init.YWSDk;
import com.taobao.message.category.MsgCenterCategoryFragment;
import com.taobao.message.category.headbar.HeadTitleBar;
import com.taobao.message.container.annotation.annotaion.ModuleTag;
import com.taobao.message.group_adapter.sync_adapter.GroupInitAdapterImpl;
import com.taobao.message.init.connect.MtopConnectionImpl;
import com.taobao.message.init.provider.DefaultEnvParamsProvider;
import com.taobao.message.init.provider.DefaultMonitorProvider;
import com.taobao.message.init.provider.FeatureChecker;
import com.taobao.message.init.provider.LogcatAdapter;
import com.taobao.message.init.provider.TaoFileSyncProvider;
import com.taobao.message.init.provider.TaoIdentifierProvider;
import com.taobao.message.init.provider.TaoLogAdapter;
import com.taobao.message.init.provider.TaoTimeProvider;
import com.taobao.message.init.provider.TaoUserTrackProvider;
import com.taobao.message.init.provider.crash.TaoRTExceptionProvider;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.DependencyManager;
import com.taobao.message.kit.DependencyProvider;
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
import com.taobao.message.mp_data_provider_ext.IMessageDpProvider;
import com.taobao.message.outter.MessageBoxServiceImpl;
import com.taobao.message.platform.service.DataSDKInitializer;
import com.taobao.message.service.base.conversation.ConversationCacheManager;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;
import com.taobao.message.sync_sdk.MessageSyncFacade;
import com.taobao.message.ui.category.ModelCategory;
import com.taobao.message.ui.category.view.conversation.ConversationViewObject;
import com.taobao.message.ui.layer.CategoryLayer;
import com.taobao.message.util.ConfigCenterManager;
import com.taobao.message.wangxin.business.conversation.WxConversationRebase;
import com.taobao.message.wangxin.business.conversation.WxConversationRebaseV2;
import com.taobao.orange.OrangeConfig;
import com.taobao.tao.messagekit.core.MsgEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ModuleTag name repeats the value of MODULE_TAG, so the two strings must be changed together.
 */
@ModuleTag(name = "com.taobao.message.precompile.TB")
@BusIndex("com.taobao.message.kit.EventBusIndexMsgTaobao")
public class MessageInitializer {

    /**
     * When this static hook is set, every static and inner-class method here forwards its call to
     * it with a signature string and its arguments, and skips its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * AsyncInitSdkTask logs under the same literal tag, so both classes' output appears together.
     */
    private final static String TAG = "MsgNewInitializer";
    //添加module tag
    public static final String MODULE_TAG = "com.taobao.message.precompile.TB";
    /**
     * app application
     */
    private static Application mApp;
    /**
     * app初始化Param
     */
    private static InitParam mInitParam;
    /**
     * 是否打开消息盒子的配置,默认为打开
     */
    private static boolean enableMessageBox = true;
    /**
     * 是否打开全局悬浮窗
     */
    static boolean enableGlobalBubble = true;

    /**
     * -1：默认
     * 1：无账号初始化
     * 2：有账号初始化
     */
    private static int initState = -1;
    /**
     * 是否全局初始化过 如初始化过 其他的就不执行了
     */
    private static boolean initGlobalState = false;

    /**
     * 是否已启动异步初始化sdk 默认false
     */
    private static boolean isAsyncInitSDk = false;

    /**
     * 各identifier的初始化状态
     * 1：无账号初始化
     * 2：有账号初始化
     */
    private static Map<String, Integer> sInitMap = new HashMap<>();
    /**
     * 消息盒子快速页签，提前加载
     */
    public volatile static boolean sFastMode;


    /**
     * 登录过程需要的组件和环境的初始化,只需要调用一次
     */
    public static void init(final Application application, final InitParam initParam, final FeatureChecker featureChecker) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("init.(Landroid/app/Application;Lcom/taobao/message/init/InitParam;Lcom/taobao/message/init/provider/FeatureChecker;)V",
                    new Object[]{application, initParam, featureChecker});
            return;
        }
        // initGlobalState becomes true only after every step below has finished. A call that
        // throws midway leaves it false, and the next call starts over.
        if (initGlobalState) {
            MessageLog.e(TAG, "initGlobal  success  not need init again  ");
            return;
        }
        // registerImpl, the "20001" event handler and loginWWByPager read these later, so init
        // must run before any of them.
        MessageInitializer.mApp = application;
        MessageInitializer.mInitParam = initParam;
        Long startInitGlobalTime = System.currentTimeMillis();
        // Most getters build a new adapter on every call. The env and time getters first prefer an
        // instance registered in GlobalContainer. The timeout scheduler, downstream connection and
        // multi-language getters return null.
        DependencyManager.injectDependency(new DependencyProvider() {
            public static transient volatile IpChange $ipChange;

            @Override
            public EnvParamsProvider getEnvParamsProvider() {
                IpChange change = $ipChange;
                if (change != null) {
                    return (EnvParamsProvider) change.ipc$dispatch("getEnvParamsProvider.()Lcom/taobao/message/kit/provider/EnvParamsProvider;", new Object[]{this});
                }
                // A provider already registered in GlobalContainer wins. Otherwise a default is
                // built from the captured application, the InitParam debug and main-process flags,
                // and the FeatureChecker.
                EnvParamsProvider envParamsProvider =
                        GlobalContainer.getInstance()
                        .get(EnvParamsProvider.class);

                if (envParamsProvider == null) {
                    envParamsProvider =
                            new DefaultEnvParamsProvider(
                                    application,
                                    initParam.isDebug(),
                                    initParam.isMainProcess(),
                                    featureChecker);
                }
                return envParamsProvider;
            }

            @Override
            public LogProvider getLogAdapter() {
                IpChange change = $ipChange;
                if (change != null) {
                    return (LogProvider) change.ipc$dispatch("getLogAdapter.()Lcom/taobao/message/kit/provider/LogProvider;", new Object[]{this});
                }
                // The choice is made on each call from initParam: debug builds log through
                // LogcatAdapter, all others through TaoLogAdapter.
                return initParam.isDebug() ? new LogcatAdapter() : new TaoLogAdapter();
            }

            @Override
            public TimeOutScheduleProvider getTimeOutScheduleProvider() {
                IpChange change = $ipChange;
                if (change != null) {
                    return (TimeOutScheduleProvider) change.ipc$dispatch("getTimeOutScheduleProvider.()Lcom/taobao/message/kit/provider/TimeOutScheduleProvider;", new Object[]{this});
                }
                return null;
            }

            @Override
            public TimeProvider getTimeProvider() {
                IpChange change = $ipChange;
                if (change != null) {
                    return (TimeProvider) change.ipc$dispatch("getTimeProvider.()Lcom/taobao/message/kit/provider/TimeProvider;", new Object[]{this});
                }
                TimeProvider timeProvider = GlobalContainer
                        .getInstance()
                        .get(TimeProvider.class);
                if (timeProvider == null) {
                    timeProvider = new TaoTimeProvider();
                }
                return timeProvider;
            }

            @Override
            public PinYinProvider getPinYinAdapter() {
                IpChange change = $ipChange;
                if (change != null) {
                    return (PinYinProvider) change.ipc$dispatch("getPinYinAdapter.()Lcom/taobao/message/kit/provider/PinYinProvider;", new Object[]{this});
                }
                // Both pinyin operations are delegated directly to PinYinUtil's static methods.
                return new PinYinProvider() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public String getSimplePinyin(String text) {
                        IpChange change = $ipChange;
                        if (change != null) {
                            return (String) change.ipc$dispatch("getSimplePinyin.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, text});
                        }
                        return PinYinUtil.getSimplePinyin(text);
                    }

                    @Override
                    public boolean pinyinCompare(String text, String pattern) {
                        IpChange change = $ipChange;
                        if (change != null) {
                            return ((Boolean) change.ipc$dispatch("pinyinCompare.(Ljava/lang/String;Ljava/lang/String;)Z", new Object[]{this, text, pattern})).booleanValue();
                        }
                        return PinYinUtil.pinyinCompare(text, pattern);
                    }
                };
            }

            @Override
            public IBaseConnectionAdapter getUpstreamConnectionAdapter() {
                IpChange change = $ipChange;
                if (change != null) {
                    return (IBaseConnectionAdapter) change.ipc$dispatch("getUpstreamConnectionAdapter.()Lcom/taobao/message/kit/network/IBaseConnectionAdapter;", new Object[]{this});
                }
                return new MtopConnectionImpl();
            }

            @Override
            public IBaseConnectionAdapter getDownstreamConnectionAdapter() {
                IpChange change = $ipChange;
                if (change != null) {
                    return (IBaseConnectionAdapter) change.ipc$dispatch("getDownstreamConnectionAdapter.()Lcom/taobao/message/kit/network/IBaseConnectionAdapter;", new Object[]{this});
                }
                return null;
            }

            @Override
            public FileSyncProvider getFileSyncProvider() {
                IpChange change = $ipChange;
                if (change != null) {
                    return (FileSyncProvider) change.ipc$dispatch("getFileSyncProvider.()Lcom/taobao/message/kit/provider/FileSyncProvider;", new Object[]{this});
                }
                return new TaoFileSyncProvider();
            }

            @Override
            public IRebaseTimeOutProvider getRebaseTimeOutProvider() {
                IpChange change = $ipChange;
                if (change != null) {
                    return (IRebaseTimeOutProvider) change.ipc$dispatch("getRebaseTimeOutProvider.()Lcom/taobao/message/kit/provider/IRebaseTimeOutProvider;", new Object[]{this});
                }
                return new IRebaseTimeOutProvider() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public long getRebaseTimeOut(String type) {
                        IpChange change = $ipChange;
                        if (change != null) {
                            return ((Number) change.ipc$dispatch("getRebaseTimeOut.(Ljava/lang/String;)J", new Object[]{this, type})).longValue();
                        }
                        // The type argument is ignored, so every type gets the same timeout. The
                        // default 604800000 ms is 7 × 24 × 3600 × 1000, or seven days. A blank
                        // value skips parsing, and a non-numeric value such as "abc" makes
                        // Long.valueOf throw, which the catch swallows. Both cases end at the same
                        // 604800000 default.
                        String configStr = ConfigCenterManager.getContainerConfig("mpm_container_switch_rebase_time_out", "604800000");

                        if (!TextUtils.isEmpty(configStr)) {
                            try {
                                long timeOut = Long.valueOf(configStr);
                                return timeOut;
                            } catch (Exception e) {

                            }

                        }
                        return 604800000L;
                    }
                };
            }

            @Override
            public ConfigurableInfoProvider getConfigurableInfoProvider() {
                IpChange change = $ipChange;
                if (change != null) {
                    return (ConfigurableInfoProvider) change.ipc$dispatch("getConfigurableInfoProvider.()Lcom/taobao/message/kit/provider/ConfigurableInfoProvider;", new Object[]{this});
                }

                return new ConfigurableInfoProvider() {
                    public static transient volatile IpChange $ipChange;
                    // This cache belongs to one provider instance, and getConfigurableInfoProvider
                    // builds a new instance on every call, so cached answers last only as long as
                    // the instance that holds them. The concurrent map lets callers on different
                    // threads share it.
                    private Map<String, Boolean> isSamplingRateCache = new ConcurrentHashMap<>();

                    @Override
                    public <T> T getConfig(String namespace, String key, T defaultVal) {
                        IpChange change = $ipChange;
                        if (change != null) {
                            return (T) change.ipc$dispatch("getConfig.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, namespace, key, defaultVal});
                        }
                        // defaultVal is turned into a string for the lookup, so it must not be
                        // null. Its runtime type also decides how the returned string is parsed.
                        // Example: default false with config "true" gives Boolean.TRUE. Default 3
                        // with config "x" fails parseInt, which throws IllegalStateException in
                        // debug builds and returns 3 otherwise.
                        String configStr = OrangeConfig.getInstance().getConfig(namespace, key, defaultVal.toString());
                        if (!TextUtils.isEmpty(configStr)) {
                            try {
                                if (defaultVal instanceof Boolean) {
                                    return (T) Boolean.valueOf(Boolean.parseBoolean(configStr));
                                } else if (defaultVal instanceof Integer) {
                                    return (T) Integer.valueOf(Integer.parseInt(configStr));
                                } else if (defaultVal instanceof Long) {
                                    return (T) Long.valueOf(Long.parseLong(configStr));
                                } else if (defaultVal instanceof String) {
                                    return (T) configStr;
                                } else {
                                    // Types other than Boolean, Integer, Long and String are not
                                    // parsed. Debug builds fail fast, and release builds fall
                                    // through to defaultVal.
                                    if (Env.isDebug()) {
                                        throw new IllegalStateException("defaultVal type not known");
                                    }
                                }
                            } catch (Exception e) {
                                if (Env.isDebug()) {
                                    throw new IllegalStateException(configStr + " cast error", e);
                                }
                            }
                        }
                        return defaultVal;
                    }

                    @Override
                    public boolean isSamplingRate(@NonNull String moduleTag, @NonNull String dimension, Long defaultVal) {
                        IpChange change = $ipChange;
                        if (change != null) {
                            return ((Boolean) change.ipc$dispatch("isSamplingRate.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Long;)Z", new Object[]{this, moduleTag, dimension, defaultVal})).booleanValue();
                        }
                        String key = moduleTag + "_" + dimension;
                        if (isSamplingRateCache.containsKey(key)) {
                            return isSamplingRateCache.get(key).booleanValue();
                        } else {
                            // The device's bucket is deviceNO modulo 5000. The configured rate is
                            // read as a long, with moduleTag as namespace and dimension as key,
                            // and 0 is used when defaultVal is null. The device is sampled when
                            // the rate is at least 5000 − mod. Example with deviceNO 12345: mod is
                            // 2345 and minRange is 7345. A rate of 3000 gives maxRange 7000 ≤
                            // 7345, so the result is true. A rate of 2000 gives 8000, so the
                            // result is false.
                            long stepSize = 5000;
                            long mod = MsgEnvironment.deviceNO % stepSize;
                            long minRange = stepSize + mod;
                            long maxRange = 10000L - getConfig(moduleTag, dimension, defaultVal == null ? 0L : defaultVal.longValue());
                            boolean result = maxRange <= minRange ? true : false;
                            MessageLog.e(TAG, "isSamplingRate(" + moduleTag + "," + dimension + "," + defaultVal + "," + maxRange + "," + minRange);
                            // Only the first answer per key is stored. Later config changes for
                            // that key are not seen by this instance.
                            isSamplingRateCache.put(key, Boolean.valueOf(result));
                            return result;
                        }
                    }
                };
            }

            @Override
            public MultiLanguageProvider getMultiLanguageProvider() {
                IpChange change = $ipChange;
                if (change != null) {
                    return (MultiLanguageProvider) change.ipc$dispatch("getMultiLanguageProvider.()Lcom/taobao/message/kit/provider/MultiLanguageProvider;", new Object[]{this});
                }
                return null;
            }

            @Override
            public MonitorProvider getMonitorProvider() {
                IpChange change = $ipChange;
                if (change != null) {
                    return (MonitorProvider) change.ipc$dispatch("getMonitorProvider.()Lcom/taobao/message/kit/provider/MonitorProvider;", new Object[]{this});
                }
                return new DefaultMonitorProvider();
            }

            @Override
            public UserTrackProvider getUserTrackProvider() {
                IpChange change = $ipChange;
                if (change != null) {
                    return (UserTrackProvider) change.ipc$dispatch("getUserTrackProvider.()Lcom/taobao/message/kit/provider/UserTrackProvider;", new Object[]{this});
                }
                return new TaoUserTrackProvider();
            }

            @Override
            public IRTExceptionHandler getRTExceptionHandler() {
                IpChange change = $ipChange;
                if (change != null) {
                    return (IRTExceptionHandler) change.ipc$dispatch("getRTExceptionHandler.()Lcom/taobao/message/kit/provider/IRTExceptionHandler;", new Object[]{this});
                }
                return new TaoRTExceptionProvider();
            }

            @Override
            public PageTrackProvider getPageTrackProvider() {
                IpChange change = $ipChange;
                if (change != null) {
                    return (PageTrackProvider) change.ipc$dispatch("getPageTrackProvider.()Lcom/taobao/message/kit/provider/PageTrackProvider;", new Object[]{this});
                }
                return new DefaultPageTrackProvider();
            }

            @Override
            public IConfigCenter getConfigCenter() {
                IpChange change = $ipChange;
                if (change != null) {
                    return (IConfigCenter) change.ipc$dispatch("getConfigCenter.()Lcom/taobao/message/kit/provider/IConfigCenter;", new Object[]{this});
                }
                // Each method passes straight through to the ConfigCenterManager static method of
                // the same name.
                return new IConfigCenter() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public String getDataConfig(String module, String defStr) {
                        IpChange change = $ipChange;
                        if (change != null) {
                            return (String) change.ipc$dispatch("getDataConfig.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, module, defStr});
                        }
                        return ConfigCenterManager.getDataConfig(module, defStr);
                    }

                    @Override
                    public String getContainerConfig(String module, String defStr) {
                        IpChange change = $ipChange;
                        if (change != null) {
                            return (String) change.ipc$dispatch("getContainerConfig.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, module, defStr});
                        }
                        return ConfigCenterManager.getContainerConfig(module, defStr);
                    }

                    @Override
                    public String getBusinessConfig(String module, String defStr) {
                        IpChange change = $ipChange;
                        if (change != null) {
                            return (String) change.ipc$dispatch("getBusinessConfig.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, module, defStr});
                        }
                        return ConfigCenterManager.getBusinessConfig(module, defStr);
                    }

                    @Override
                    public String getDownGradeConfig(String module, String defStr) {
                        IpChange change = $ipChange;
                        if (change != null) {
                            return (String) change.ipc$dispatch("getDownGradeConfig.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, module, defStr});
                        }
                        return ConfigCenterManager.getDownGradeConfig(module, defStr);
                    }
                };
            }
        });

        // 设置sync sdk的开放点提供者
        MessageSyncFacade.getInstance().setSyncOpenPointProvider(new DefaultSyncOpenPointProvider(application));
        SysUtil.setApplication(application);

        injectGlobalImpl();
        // Milliseconds from entry to this point are reported to MessageInitMonitor as the global
        // init time.
        Long globalInitTimeCost = System.currentTimeMillis() - startInitGlobalTime;
        MessageInitMonitor.setGlobalInitTime(globalInitTimeCost);
        initGlobalState = true;
    }

    /**
     * Registers one GlobalListenerDispatchImpl under ILoginListener, IInitListener and
     * IEventListener. The login, init-status and event calls made elsewhere in this class
     * therefore all reach the same object, and the handler added below receives its events.
     * MessageBoxService gets its own separate implementation.
     */
    private static void injectGlobalImpl() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("injectGlobalImpl.()V", new Object[0]);
            return;
        }

        GlobalListenerDispatchImpl dispatchImpl = new GlobalListenerDispatchImpl();
        GlobalContainer.getInstance().register(ILoginListener.class, dispatchImpl);
        GlobalContainer.getInstance().register(IInitListener.class, dispatchImpl);
        GlobalContainer.getInstance().register(IEventListener.class, dispatchImpl);
        GlobalContainer.getInstance().register(MessageBoxService.class, new MessageBoxServiceImpl());
        // Status -1 matches the static initState default, before any identifier has been
        // initialized.
        dispatchImpl.setInitStatus(-1);
        dispatchImpl.addEventListener(new EventListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onEvent(Event<?> event) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onEvent.(Lcom/taobao/message/service/inter/tool/event/Event;)V", new Object[]{this, event});
                    return;
                }
                // Three event types are handled and all others are ignored. "00001" builds the
                // conversation list on a pool thread, "00009" clears it, and "20001", logged as
                // the tree-init-finish event, starts the async SDK init.
                if (TextUtils.equals(event.type, "00001")) {
                    ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void execute() {
                            IpChange change = $ipChange;
                            if (change != null) {
                                change.ipc$dispatch("execute.()V", new Object[]{this});
                                return;
                            }
                            //初始化会话列表
                            boolean downgradeSwitchBCList = ConfigManager.getInstance().getConfigurableInfoProvider().getConfig("mpm_data_switch", "bc_list_conversation_when_start_downgrade", false);
                            boolean oldOffLineFlag = WxConversationRebaseV2.getOldOffLineFlag();
                            // The list is built only when both the downgrade switch (default
                            // false) and the old offline flag are false. If either is true, the
                            // handler only logs.
                            if (!(downgradeSwitchBCList || oldOffLineFlag)) {
                                new WxConversationRebase().initConversationList(null);
                            } else {
                                MessageLog.e(TAG, " BCRebase is downgrade!!!!!!!!!!!!! " + downgradeSwitchBCList + " -->" + oldOffLineFlag);
                            }
                        }
                    });
                } else if (TextUtils.equals(event.type, "00009")) {
                    WxConversationRebase.clear();
                } else if (TextUtils.equals(event.type, "20001")) {
                    MessageLog.e(TAG, "--receive TreeInitFinishEvent");
                    // This uses the mApp and mInitParam saved by init. asyncInitSDk ignores the
                    // call for the no-login identity or when the task has already started.
                    asyncInitSDk(mApp, mInitParam);
                }
            }
        });
    }


    /**
     * 启动需要的组件的注册和初始化,已初始化过的不会重复初始化
     */
    public static void registerImpl(String identifier) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("registerImpl.(Ljava/lang/String;)V", new Object[]{identifier});
            return;
        }
        // Only the main process initializes channels. Other processes return without touching
        // sInitMap.
        if (!isMainProgress()) {
            return;
        }
        Long initImplSumTime = System.currentTimeMillis();
        int initState = -1;
        // This local stage hides the static initState. An identifier with no entry counts as -1,
        // meaning not yet initialized.
        if (sInitMap.get(identifier) != null) {
            initState = sInitMap.get(identifier);
        }

        // Skip rules: stage 2 is never re-initialized, and stage 1 is skipped only for the
        // no-login identity. Any other case, such as -1 for a new identifier, runs the full
        // sequence.
        if (initState == 2) {
            MessageLog.e(TAG, "init success not need init " + identifier);
        } else if (initState == 1 && TextUtils.equals(identifier, "default_identity_no_login")) {
            MessageLog.e(TAG, " not need init again " + identifier);
        } else {
            // The channels start in a fixed order: cc, imba, im_dingtalk, then BC. Each one is
            // timed separately for MessageInitMonitor, and UI init follows them.
            Long ccInitTime = System.currentTimeMillis();
            CCMessageInitialize.initialize(identifier, "im_cc", null);
            Long ccCostTime = System.currentTimeMillis() - ccInitTime;
            Long imbaInitTime = System.currentTimeMillis();
            ImbaMessageInitialize.initialize(identifier, "imba");
            Long imbaCostTime = System.currentTimeMillis() - imbaInitTime;
            Long dingtalkInitTime = System.currentTimeMillis();
            IMDTalkMessageInitialize.initialize(identifier, "im_dingtalk");
            Long dingTalkCostTime = System.currentTimeMillis() - dingtalkInitTime;
            Long bcInitTime = System.currentTimeMillis();
            BCMessageInitialize.initialize(identifier, "im_bc", null);
            Long bcCostTime = System.currentTimeMillis() - bcInitTime;
            UIInitializer.initialize();
            Long otherInitTime = System.currentTimeMillis();
            // Fast mode is on unless the categoryFastMode container config is set to something
            // other than "1". The flag is copied into several UI classes and read later by
            // AsyncInitSdkTask. Nothing in this class sets it back to false.
            if ("1".equals(ConfigCenterManager.getContainerConfig("categoryFastMode", "1"))) {
                MessageLog.e(TAG, "M3TAB: true");
                sFastMode = true;
                CategoryLayer.sFastMode = true;
                MsgCenterCategoryFragment.sFastMode = true;
                HeadTitleBar.sFastMode = true;
                ConversationViewObject.sFastMode = true;
                ModelCategory.sFastMode = true;
            }
            // enableMessageBox must be set before this call to affect which branch runs for this
            // identifier.
            if (enableMessageBox) {
                MessageBoxInitialize.init(mApp, identifier);//消息盒子
            } else {
                MessageBoxInitialize.postTreeInitFinishEvent();//没开消息盒子直接发送初始化完成事件
            }
            AgooInitialize.init();
            // Starts AsyncInitSdkTask here unless the message box asks for delayed init. When it
            // is delayed, the only other starter in this class is the "20001" event handler.
            asyncInitSDkByDegree(mApp, mInitParam);
            Long otherCostTime = System.currentTimeMillis() - otherInitTime;
            // The stage is recorded only after every channel and module above has been set up. An
            // exception earlier therefore leaves the identifier unmarked, and the next call
            // retries.
            setInitState(identifier);
            Long implSumTime = System.currentTimeMillis() - initImplSumTime;
            // This reads the static initState that setInitState has just updated, not the local
            // copy. Timings are therefore reported only for stage 2, a real identifier, and never
            // for the no-login identity.
            if (MessageInitializer.initState == 2) {
                MessageInitMonitor.setInitTime(
                        implSumTime, bcCostTime, ccCostTime, dingTalkCostTime, otherCostTime, imbaCostTime, 1L);
            }
        }


    }

    /**
     * 初始化所有关于account的东西
     */

    public static void registerIAccount(final String codeId, final String userId, final String aliId, final ILoginStateAdapter loginStateProvider) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("registerIAccount.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Lcom/taobao/message/account/ILoginStateAdapter;)V", new Object[]{codeId, userId, aliId, loginStateProvider});
            return;
        }
        // The identifier provider is set first. The account and login adapter below are stored
        // under whatever identifier it returns after this call, not under codeId directly.
        TaoIdentifierProvider.setIdentifier(codeId, userId);
        //新框架的账号处理
        AccountProvider account;
        // A non-empty userId must be numeric, because Long.parseLong throws otherwise. An empty or
        // null userId becomes -1, and the account type is always 3.
        if (!TextUtils.isEmpty(userId)) {
            account = new AccountProvider(codeId, Long.parseLong(userId), Integer.parseInt("3"), aliId);
        } else {
            account = new AccountProvider(codeId, -1L, Integer.parseInt("3"), aliId);
        }
        AccountContainer.getInstance().putAccount(TaoIdentifierProvider.getIdentifier(), account);
        // The login-state adapter is registered only for the im_cc channel of that identifier.
        GlobalContainer.getInstance().register(ILoginStateAdapter.class, TaoIdentifierProvider.getIdentifier(), "im_cc", loginStateProvider);
    }

    private static void setInitState(String identifier) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setInitState.(Ljava/lang/String;)V", new Object[]{identifier});
            return;
        }
        // An identifier with no stored account counts as logged out, and no success event is sent
        // for it.
        IAccount account = AccountContainer.getInstance().getAccount(identifier);
        boolean isLogin = false;
        if (account != null) {
            isLogin = account.isLogin(identifier, "im_cc");
        }
        // A logged-in im_cc account fires onLoginSuccess with code "00006" before its stage is
        // recorded.
        if (isLogin) {
            ILoginListener iLoginListener = GlobalContainer.getInstance().get(ILoginListener.class);
            if (iLoginListener != null) {
                iLoginListener.onLoginSuccess("00006", identifier);
            }
        }
        // Stage mapping: the no-login identity gives 1, and any other non-empty identifier gives
        // 2. An empty or null identifier leaves the static initState unchanged, and that earlier
        // value is what gets stored for it.
        if (TextUtils.equals(identifier, "default_identity_no_login")) {
            initState = 1;
        } else if (!TextUtils.isEmpty(identifier)) {
            initState = 2;
        }
        sInitMap.put(identifier, initState);
        IInitListener statusListener = GlobalContainer.getInstance().get(IInitListener.class);
        if (statusListener != null) {
            // The status value is pushed first. onInitSuccess follows only for stage 2.
            statusListener.setInitStatus(initState);
            if (initState == 2) {
                statusListener.onInitSuccess(identifier);
            }
        }
    }


    /**
     * 消息盒子不延迟初始化时,异步初始化sdk
     */
    private static void asyncInitSDkByDegree(final Application application, final InitParam initParam) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("asyncInitSDkByDegree.(Landroid/app/Application;Lcom/taobao/message/init/InitParam;)V", new Object[]{application, initParam});
            return;
        }
        // When delay is requested, nothing starts here. The "20001" event handler in
        // injectGlobalImpl calls asyncInitSDk directly instead.
        if (!MessageBoxInitialize.isDelayAsyncInit()) {
            asyncInitSDk(application, initParam);
        }
    }


    private static void asyncInitSDk(final Application application, final InitParam initParam) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("asyncInitSDk.(Landroid/app/Application;Lcom/taobao/message/init/InitParam;)V", new Object[]{application, initParam});
            return;
        }
        final String identifier = TaoIdentifierProvider.getIdentifier();
        // isAsyncInitSDk makes this a one-shot until logout resets it, so registerImpl and the
        // "20001" handler together start at most one task per login. The no-login identity neither
        // starts the task nor sets the flag, so a later real identifier still can.
        if (!TextUtils.equals(identifier, "default_identity_no_login") && !isAsyncInitSDk) {
            isAsyncInitSDk = true;
            MessageLog.e(TAG, "------start asyncInitSDk-----");
            ThreadPoolManager.getInstance().doAsyncRun(new AsyncInitSdkTask(application, initParam, identifier));
        }
    }

    /**
     * 初始化BC
     */
    public static void initBcSdk(Application application, InitParam initParam, String identifier) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("initBcSdk.(Landroid/app/Application;Lcom/taobao/message/init/InitParam;Ljava/lang/String;)V", new Object[]{application, initParam, identifier});
            return;
        }
        // App id and key come from initParam, so it must not be null. initData then binds the BC
        // SDK to identifier on the im_bc channel.
        YWSDk.aliInit(application, initParam.getsAppId(), initParam.getsAppKey());
        YWSDk.initData(identifier, "im_bc");
    }

    static void loginWW() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("loginWW.()V", new Object[0]);
            return;
        }

        //自动登录接口
        WxLoginControl.getInstance().wxAutoLogin();
    }


    /**
     * 登录阿里旺信
     */
    public static void loginWWByPager() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("loginWWByPager.()V", new Object[0]);
            return;
        }
        String identifier = TaoIdentifierProvider.getIdentifier();
        // Nothing happens for the no-login identity.
        if (!android.text.TextUtils.equals(identifier, "default_identity_no_login")) {
            // If the BC SDK is not ready, it is initialized on a pool thread using mInitParam from
            // init. Login follows, and event "10004" is sent afterwards. Otherwise login runs
            // immediately on the caller's thread and no event is sent.
            if (!YWSDk.ywSdkHasInited()) {
                ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void execute() {
                        IpChange change = $ipChange;
                        if (change != null) {
                            change.ipc$dispatch("execute.()V", new Object[]{this});
                            return;
                        }
                        MessageLog.e(TAG, "wxLogin YWSDk is not init ");
                        YWSDk.aliInit(Env.getApplication(), mInitParam.getsAppId(), mInitParam.getsAppKey());
                        // The identifier is read again on the pool thread rather than reusing the
                        // value checked above.
                        YWSDk.initData(TaoIdentifierProvider.getIdentifier(), "im_bc");
                        WxLoginControl.getInstance().wxLogin();
                        IEventListener eventListener = GlobalContainer.getInstance().get(IEventListener.class);
                        if (eventListener != null) {
                            eventListener.onEvent("10004", new HashMap<>());
                        }
                    }
                });
            } else {
                WxLoginControl.getInstance().wxLogin();
            }
        }
    }


    /**
     * 初始化sync并注入各模块
     */
    public static void initSync(String identifier) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("initSync.(Ljava/lang/String;)V", new Object[]{identifier});
            return;
        }
        // Sync is initialized here but started only at the end, after expired modules are marked
        // and the data SDKs are injected.
        MessageSyncFacadeWrapper.initSync(identifier, mApp);

        // An account for identifier must already be stored (see registerIAccount). Its user id and
        // type are passed as strings to each adapter.
        String userId = String.valueOf(AccountContainer.getInstance().getAccount(identifier).getUserId());
        String accountType = String.valueOf(AccountContainer.getInstance().getAccount(identifier).getAccountType());
        IMRelationInitAdapterImpl relationInitAdapter = new IMRelationInitAdapterImpl(identifier, "im_cc", userId, accountType, true);
        // Each adapter that reports itself expired has its module marked expired in the sync
        // facade before sync starts. This covers the im_cc relation, the imba relation and the
        // im_cc group adapters.
        if (relationInitAdapter.isExpired()) {
            MessageSyncFacade.getInstance().setSyncExpired(identifier, relationInitAdapter.getModuleName());
        }

        ImbaRelationInitAdapterImpl imbaRelationInitAdapter = new ImbaRelationInitAdapterImpl(identifier, "imba", userId, accountType, true);
        if (imbaRelationInitAdapter.isExpired()) {
            MessageSyncFacade.getInstance().setSyncExpired(identifier, imbaRelationInitAdapter.getModuleName());
        }

        GroupInitAdapterImpl groupInitAdapter = new GroupInitAdapterImpl(identifier, "im_cc", userId, accountType);
        if (groupInitAdapter.isExpired()) {
            MessageSyncFacade.getInstance().setSyncExpired(identifier, groupInitAdapter.getModuleName());
        }

        // Data SDK initializers are optional. Each one registered for im_cc or imba under this
        // identifier is injected.
        DataSDKInitializer cloudInit2 = GlobalContainer.getInstance().get(DataSDKInitializer.class, identifier, "im_cc");
        if (cloudInit2 != null) {
            cloudInit2.inject();
        }

        DataSDKInitializer mpInit2 = GlobalContainer.getInstance().get(DataSDKInitializer.class, identifier, "imba");
        if (mpInit2 != null) {
            mpInit2.inject();
        }

        // The reset check runs only when the cross-platform SDK is not in use.
        if (!MessageSyncFacade.getInstance().useCrossPlatformSDK()) {
            MessageSyncFacade.getInstance().checkSyncSDKReset(identifier);
        }
        MessageSyncFacadeWrapper.startSync();
    }


    /**
     * 登录钉钉 可降级
     */
    public static void loginDingTalkByDegree(final String identifier, final boolean needLoginSuccessListener) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("loginDingTalkByDegree.(Ljava/lang/String;Z)V", new Object[]{identifier, new Boolean(needLoginSuccessListener)});
            return;
        }
        String dtalkIsDegree = ConfigCenterManager.getDataConfig("dTalkIsDegree", "0");
        // A dTalkIsDegree data config of "1" turns the login off. The default "0", or any other
        // value, lets it through.
        if (TextUtils.equals(dtalkIsDegree, "1")) {
            MessageLog.e(TAG, "loginDingTalkByDegree is degree " + dtalkIsDegree);
            return;
        }
        loginDingTalk(identifier, needLoginSuccessListener);
    }


    /**
     * 登录钉钉
     */
    public static void loginDingTalk(final String identifier, final boolean needLoginSuccessListener) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("loginDingTalk.(Ljava/lang/String;Z)V", new Object[]{identifier, new Boolean(needLoginSuccessListener)});
            return;
        }
        IAccount account = AccountContainer.getInstance().getAccount(identifier);
        boolean isLogin = false;
        if (account != null) {
            isLogin = account.isLogin(identifier, "im_cc");
        }
        // The im_cc channel must be logged in first. A missing account counts as not logged in.
        if (!isLogin) {
            return;
        }

        if (TextUtils.equals("default_identity_no_login", identifier)) {//未登录账号不触发钉钉登录
            return;
        }
        boolean dtalkLogin = false;
        if (account != null) {
            dtalkLogin = account.isLogin(identifier, "im_dingtalk");
        }
        // If already logged in on im_dingtalk, no new logon happens. When the caller asked for it,
        // ILoginListener gets code "00002" with WuKongAccessor.openID() as text.
        if (dtalkLogin) {
            if (needLoginSuccessListener) {
                ILoginListener iLoginListener = GlobalContainer.getInstance().get(ILoginListener.class);
                if (iLoginListener != null) {
                    iLoginListener.onLoginSuccess("00002", "" + WuKongAccessor.openID());
                }
            }
            return;
        }
        // Otherwise this logs on with the account's user id. Success reports "00002" with the
        // returned Long as text. Failure reports "00004" with the error message and an empty
        // second argument.
        WuKongAccessor.logon(identifier, "im_cc", String.valueOf(AccountContainer.getInstance().getAccount(identifier).getUserId()), true, needLoginSuccessListener, new OperationResultListener<Long, Void>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onOperationSuccess(OperationResultModel<Long, Void> data) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onOperationSuccess.(Lcom/taobao/message/init/OperationResultModel;)V", new Object[]{this, data});
                    return;
                }

                ILoginListener iLoginListener = GlobalContainer.getInstance().get(ILoginListener.class);
                if (iLoginListener != null) {
                    iLoginListener.onLoginSuccess("00002", String.valueOf(data.data));
                }
            }

            @Override
            public void onOperationFailed(int errorCode, String errorMsg, OperationResultModel<Long, Void> dataOperationResultModel) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onOperationFailed.(ILjava/lang/String;Lcom/taobao/message/init/OperationResultModel;)V", new Object[]{this, new Integer(errorCode), errorMsg, dataOperationResultModel});
                    return;
                }

                ILoginListener iLoginListener = GlobalContainer.getInstance().get(ILoginListener.class);
                if (iLoginListener != null) {
                    iLoginListener.onLoginFailed("00004", "", errorMsg);
                }
            }
        });

    }

    public static void logoutDingTalk(String identifier) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("logoutDingTalk.(Ljava/lang/String;)V", new Object[]{identifier});
            return;
        }
        IAccount account = AccountContainer.getInstance().getAccount(identifier);
        // Without an account this does nothing. Otherwise it calls the same logon method as
        // loginDingTalk, with false in place of true and no result listener.
        if (account != null) {
            WuKongAccessor.logon(identifier, "im_cc", String.valueOf(account.getUserId()), false, true, null);
        }
    }


    public static void logout(String identifier) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("logout.(Ljava/lang/String;)V", new Object[]{identifier});
            return;
        }
        // Clears the stage of every identifier, not only this one, so the next registerImpl for
        // any identifier runs its full sequence again.
        sInitMap.clear();
        // Resetting the flag lets asyncInitSDk start a new AsyncInitSdkTask after the next login.
        isAsyncInitSDk = false;
        WWLoginServiceManager.getInstance(identifier, "im_bc").logout();
        logoutDingTalk(identifier);
        // Message box teardown follows the same switch as registerImpl, so it runs only while
        // enableMessageBox is true.
        if (enableMessageBox) {
            MessageBoxInitialize.desorty(identifier);
        }
        WxConversationRebase.clear();
        // The data provider registered under this identifier with an empty channel name is cleared
        // if present.
        IMessageDpProvider iMessageDpProvider = GlobalContainer.getInstance().get(IMessageDpProvider.class, identifier, "");
        if (iMessageDpProvider != null) {
            iMessageDpProvider.clearAllDp();
        }
        //sync
        MessageSyncFacade.getInstance().unInit(identifier);
        //清除会话列表缓存
        ConversationCacheManager.getInstance().clearAll();
        AgooInitialize.unInit();
    }


    private static boolean isMainProgress() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Boolean) change.ipc$dispatch("isMainProgress.()Z", new Object[0])).booleanValue();
        }
        return Env.isMainProgress();
    }


    /**
     * 上传手机通讯录
     */
    static void uploadContactsOnInit() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("uploadContactsOnInit.()V", new Object[0]);
            return;
        }

        MsgSysContentObserverHelper.getPhoneContactsAndAsyncUplad();
    }


    /**
     * 设置是否打开消息盒子
     */
    public static void enableMessageBox(boolean isOpen) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("enableMessageBox.(Z)V", new Object[]{new Boolean(isOpen)});
            return;
        }
        // Takes effect from the next registerImpl or logout. An identifier that is already
        // initialized is not changed.
        enableMessageBox = isOpen;
    }

    /**
     * 设置是否打开全局window
     */
    public static void enableGlobalBubble(boolean isOpen) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("enableGlobalBubble.(Z)V", new Object[]{new Boolean(isOpen)});
            return;
        }
        // Read once at the end of each AsyncInitSdkTask run. Changing it afterwards neither
        // registers nor removes the window.
        enableGlobalBubble = isOpen;
    }
}
