/*
 * Keeps one process-wide registry of pluggable providers plus a string-to-string config map,
 * reached through getInstance. Callers fill it through the setters, which DependencyManager does
 * in bulk, and then run check(). check() throws if the log, pinyin, environment or file-sync
 * provider is missing, and otherwise fills timeout scheduling, time, multi-language and user
 * tracking with defaults. The config center gets its default lazily on first read instead, and the
 * other providers stay null unless set. All methods except the AB-solution and NB-sampling
 * accessors first offer the call to a static IpChange hook and return early when one is set.
 */
package com.taobao.message.kit;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.provider.ABSolutionProvider;
import com.taobao.message.kit.provider.ConfigurableInfoProvider;
import com.taobao.message.kit.provider.DefaultTimeOutScheduleProvider;
import com.taobao.message.kit.provider.DefaultTimeProvider;
import com.taobao.message.kit.provider.DefaultUserTrackProvider;
import com.taobao.message.kit.provider.EnvParamsProvider;
import com.taobao.message.kit.provider.FileSyncProvider;
import com.taobao.message.kit.provider.IConfigCenter;
import com.taobao.message.kit.provider.IRTExceptionHandler;
import com.taobao.message.kit.provider.IRebaseTimeOutProvider;
import com.taobao.message.kit.provider.IdentifierProvider;
import com.taobao.message.kit.provider.KVStoreProvider;
import com.taobao.message.kit.provider.Language;
import com.taobao.message.kit.provider.LogProvider;
import com.taobao.message.kit.provider.LoginProvider;
import com.taobao.message.kit.provider.MonitorProvider;
import com.taobao.message.kit.provider.MultiLanguageProvider;
import com.taobao.message.kit.provider.NBSamplingProvider;
import com.taobao.message.kit.provider.PageTrackProvider;
import com.taobao.message.kit.provider.PinYinProvider;
import com.taobao.message.kit.provider.TimeOutScheduleProvider;
import com.taobao.message.kit.provider.TimeProvider;
import com.taobao.message.kit.provider.UserTrackProvider;
import com.taobao.message.kit.threadpool.IThreadPoolExecutorProvider;
import com.taobao.message.kit.util.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 配置管理
 */
public class ConfigManager {
    /**
     * Checked at the top of the methods noted above; a non-null hook receives the method signature
     * and arguments, and for getters its result is returned in place of the field value.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Optional: check() neither requires nor defaults it, so getMonitorAdapter may return null.
     */
    private MonitorProvider monitorAdapter;
    /**
     * Required, like pinYinAdapter, envParamsProvider and mFileSyncProvider: check() throws a
     * RuntimeException while any of them is null.
     */
    private LogProvider logAdapter;
    private EnvParamsProvider envParamsProvider;
    /**
     * Defaulted, like timeProvider, multiLanguageProvider and mUserTrackProvider: check() fills it
     * only when null, so an injected one is kept.
     */
    private TimeOutScheduleProvider timeOutScheduleProvider;
    private TimeProvider timeProvider;
    private PinYinProvider pinYinAdapter;
    private LoginProvider loginAdapter;
    private IdentifierProvider identifierProvider;
    /**
     * Backs getConfig and setConfig only; a repeated key replaces the earlier value and an unknown
     * key reads as null.
     */
    private Map<String,String> configStringMap = new HashMap<>();
    /**
     * Written by setFileUploadProvider, not by a setter named after this field.
     */
    private FileSyncProvider mFileSyncProvider;
    private IRebaseTimeOutProvider mRebaseTimeOutProvider;
    private KVStoreProvider mKvStoreProvider;
    private ConfigurableInfoProvider mConfigurableInfoProvider;
    private MultiLanguageProvider multiLanguageProvider;
    private IThreadPoolExecutorProvider mThreadPoolExecutorProvider;
    private UserTrackProvider mUserTrackProvider;
    private PageTrackProvider mPageTrackProvider;
    private IRTExceptionHandler mRTExceptionHandler;
    /**
     * Filled lazily by getConfigCenter rather than by check().
     */
    private IConfigCenter mConfigCenter;
    /**
     * Read and written without the IpChange check, as is mNBSamplingProvider.
     */
    private ABSolutionProvider mABSolutionProvider;
    private NBSamplingProvider mNBSamplingProvider;

    /**
     * Returns SingletonHolder.instance; the JVM initializes that holder class once, on first
     * access, so every caller shares one ConfigManager without explicit locking.
     */
    public static ConfigManager getInstance(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ConfigManager) ipChange.ipc$dispatch("getInstance.()Lcom/taobao/message/kit/ConfigManager;", new Object[0]);
        }
        return SingletonHolder.instance;
    }

    /**
     * The value is not kept in a field: it goes to shared preferences under the key "envType", and
     * no method here reads it back.
     */
    public void setEnvType(int envType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setEnvType.(I)V", new Object[]{this, envType});
            return;
        }
       SharedPreferencesUtil.addIntSharedPreference("envType",envType);
    }

    /**
     * Nested holder whose static field is initialized only when getInstance first touches it.
     */
    public static class SingletonHolder {
        public static transient volatile IpChange $ipChange;
        private static ConfigManager instance = new ConfigManager();

        private SingletonHolder() {}
    }

    /**
     * Call after the providers are injected and before relying on the defaulted getters. The four
     * required checks run first and throw on the first missing one. For example, with both
     * logAdapter and pinYinAdapter null, only "logAdapter is null" is reported and no defaults are
     * applied. Each default only replaces a null field, so running check() twice changes nothing.
     */
    public void check(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("check.()V", new Object[]{this});
            return;
        }
        if(logAdapter == null){
            throw new RuntimeException("logAdapter is null");
        }
        if(pinYinAdapter == null){
            throw new RuntimeException("pinYinAdapter is null");
        }
        if(envParamsProvider == null){
            throw new RuntimeException("envProvider is null");
        }
        if(mFileSyncProvider == null){
            throw new RuntimeException("FileSyncProvider is null");
        }

        if(timeOutScheduleProvider == null){
            timeOutScheduleProvider = new DefaultTimeOutScheduleProvider();
        }

        if(timeProvider == null){
            timeProvider = new DefaultTimeProvider();
        }

        if(multiLanguageProvider == null){
            // Fallback language provider: getString returns the caller's defValue unchanged, e.g.
            // getString("k", "Send") gives "Send", and getCurrentLanguage always reports EN.
            multiLanguageProvider = new MultiLanguageProvider() {
                // Own hook for this anonymous class, separate from the outer $ipChange.
                public static transient volatile IpChange $ipChange;

                @Override
                public String getString(String key, String defValue) {
                    IpChange ipChange = $ipChange;
                    if(ipChange != null){
                        return (String)ipChange.ipc$dispatch("getString.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;",new Object[]{this,key,defValue});
                    }
                    return defValue;
                }

                @Override
                public Language getCurrentLanguage() {
                    IpChange ipChange = $ipChange;
                    if(ipChange != null){
                        return (Language) ipChange.ipc$dispatch("getCurrentLanguage.()Lcom/taobao/message/kit/provider/Language;",new Object[]{this});
                    }

                    return Language.EN;
                }
            };
        }

        if (mUserTrackProvider == null) {
            mUserTrackProvider = new DefaultUserTrackProvider();
        }
    }

    /**
     * Can be null, since nothing here requires or defaults the monitor provider.
     */
    public MonitorProvider getMonitorAdapter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MonitorProvider) ipChange.ipc$dispatch("getMonitorAdapter.()Lcom/taobao/message/kit/provider/MonitorProvider;", new Object[]{this});
        }
        return monitorAdapter;
    }

    public void setMonitorAdapter(MonitorProvider monitorAdapter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setMonitorAdapter.(Lcom/taobao/message/kit/provider/MonitorProvider;)V", new Object[]{this, monitorAdapter});
            return;
        }
        this.monitorAdapter = monitorAdapter;
    }

    /**
     * Non-null once check() has passed; before that it returns whatever was injected, possibly
     * null.
     */
    public LogProvider getLogAdapter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (LogProvider) ipChange.ipc$dispatch("getLogAdapter.()Lcom/taobao/message/kit/provider/LogProvider;", new Object[]{this});
        }
        return logAdapter;
    }

    public void setLogAdapter(LogProvider logAdapter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setLogAdapter.(Lcom/taobao/message/kit/provider/LogProvider;)V", new Object[]{this, logAdapter});
            return;
        }
        this.logAdapter = logAdapter;
    }

    public EnvParamsProvider getEnvParamsProvider() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (EnvParamsProvider) ipChange.ipc$dispatch("getEnvParamsProvider.()Lcom/taobao/message/kit/provider/EnvParamsProvider;", new Object[]{this});
        }
        return envParamsProvider;
    }

    public void setEnvParamsProvider(EnvParamsProvider envParamsProvider) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setEnvParamsProvider.(Lcom/taobao/message/kit/provider/EnvParamsProvider;)V", new Object[]{this, envParamsProvider});
            return;
        }
        this.envParamsProvider = envParamsProvider;
    }

    /**
     * Null until injected or until check() installs DefaultTimeOutScheduleProvider.
     */
    public TimeOutScheduleProvider getTimeOutScheduleProvider() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (TimeOutScheduleProvider) ipChange.ipc$dispatch("getTimeOutScheduleProvider.()Lcom/taobao/message/kit/provider/TimeOutScheduleProvider;", new Object[]{this});
        }
        return timeOutScheduleProvider;
    }

    /**
     * Like the other setters, it stores the argument as given; passing null after check() removes
     * the default until check() runs again.
     */
    public void setTimeOutScheduleProvider(TimeOutScheduleProvider timeOutScheduleProvider) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setTimeOutScheduleProvider.(Lcom/taobao/message/kit/provider/TimeOutScheduleProvider;)V", new Object[]{this, timeOutScheduleProvider});
            return;
        }
        this.timeOutScheduleProvider = timeOutScheduleProvider;
    }

    /**
     * Null before check() unless injected; afterwards it is DefaultTimeProvider if none was
     * supplied.
     */
    public TimeProvider getTimeProvider() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (TimeProvider) ipChange.ipc$dispatch("getTimeProvider.()Lcom/taobao/message/kit/provider/TimeProvider;", new Object[]{this});
        }
        return timeProvider;
    }

    public void setTimeProvider(TimeProvider timeProvider) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setTimeProvider.(Lcom/taobao/message/kit/provider/TimeProvider;)V", new Object[]{this, timeProvider});
            return;
        }
        this.timeProvider = timeProvider;
    }

    /**
     * Required by check(), so non-null after a successful check.
     */
    public PinYinProvider getPinYinAdapter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (PinYinProvider) ipChange.ipc$dispatch("getPinYinAdapter.()Lcom/taobao/message/kit/provider/PinYinProvider;", new Object[]{this});
        }
        return pinYinAdapter;
    }

    public void setPinYinAdapter(PinYinProvider pinYinAdapter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setPinYinAdapter.(Lcom/taobao/message/kit/provider/PinYinProvider;)V", new Object[]{this, pinYinAdapter});
            return;
        }
        this.pinYinAdapter = pinYinAdapter;
    }

    /**
     * Neither required nor defaulted, and DependencyManager does not set it; null unless
     * setLoginAdapter was called.
     */
    public LoginProvider getLoginAdapter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (LoginProvider) ipChange.ipc$dispatch("getLoginAdapter.()Lcom/taobao/message/kit/provider/LoginProvider;", new Object[]{this});
        }
        return loginAdapter;
    }

    public void setLoginAdapter(LoginProvider loginAdapter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setLoginAdapter.(Lcom/taobao/message/kit/provider/LoginProvider;)V", new Object[]{this, loginAdapter});
            return;
        }
        this.loginAdapter = loginAdapter;
    }

    /**
     * Same as the login provider: only setIdentifierProvider fills it.
     */
    public IdentifierProvider getIdentifierProvider() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (IdentifierProvider) ipChange.ipc$dispatch("getIdentifierProvider.()Lcom/taobao/message/kit/provider/IdentifierProvider;", new Object[]{this});
        }
        return identifierProvider;
    }

    public void setIdentifierProvider(IdentifierProvider identifierProvider) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setIdentifierProvider.(Lcom/taobao/message/kit/provider/IdentifierProvider;)V", new Object[]{this, identifierProvider});
            return;
        }
        this.identifierProvider = identifierProvider;
    }

    /**
     * Looks only in the local map, not in the config center; returns null for a key never set.
     */
    public String getConfig(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getConfig.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, key});
        }
        return configStringMap.get(key);
    }

    /**
     * HashMap semantics: setConfig("a", "1") then setConfig("a", "2") leaves getConfig("a") as
     * "2".
     */
    public void setConfig(String key,String value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setConfig.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, key, value});
            return;
        }
        configStringMap.put(key, value);
    }

    /**
     * Required by check(); returns the value stored through setFileUploadProvider.
     */
    public FileSyncProvider getFileSyncProvider() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (FileSyncProvider) ipChange.ipc$dispatch("getFileSyncProvider.()Lcom/taobao/message/kit/provider/FileSyncProvider;", new Object[]{this});
        }
        return mFileSyncProvider;
    }

    /**
     * The only writer of mFileSyncProvider, despite the different name; DependencyManager injects
     * file sync through it.
     */
    public void setFileUploadProvider(FileSyncProvider fileSyncProvider) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setFileUploadProvider.(Lcom/taobao/message/kit/provider/FileSyncProvider;)V", new Object[]{this, fileSyncProvider});
            return;
        }
        this.mFileSyncProvider = fileSyncProvider;
    }

    /**
     * Optional and not injected by DependencyManager, so null unless setKvStoreProvider was
     * called.
     */
    public KVStoreProvider getKvStoreProvider() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (KVStoreProvider) ipChange.ipc$dispatch("getKvStoreProvider.()Lcom/taobao/message/kit/provider/KVStoreProvider;", new Object[]{this});
        }
        return mKvStoreProvider;
    }

    public void setKvStoreProvider(KVStoreProvider kvStoreProvider) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setKvStoreProvider.(Lcom/taobao/message/kit/provider/KVStoreProvider;)V", new Object[]{this, kvStoreProvider});
            return;
        }
        this.mKvStoreProvider = kvStoreProvider;
    }

    public ConfigurableInfoProvider getConfigurableInfoProvider() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ConfigurableInfoProvider) ipChange.ipc$dispatch("getConfigurableInfoProvider.()Lcom/taobao/message/kit/provider/ConfigurableInfoProvider;", new Object[]{this});
        }
        return mConfigurableInfoProvider;
    }

    public void setConfigurableInfoProvider(ConfigurableInfoProvider configurableInfoProvider) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setConfigurableInfoProvider.(Lcom/taobao/message/kit/provider/ConfigurableInfoProvider;)V", new Object[]{this, configurableInfoProvider});
            return;
        }
        this.mConfigurableInfoProvider = configurableInfoProvider;
    }

    /**
     * After check(), this is either the injected provider or the EN fallback built there.
     */
    public MultiLanguageProvider getMultiLanguageProvider() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MultiLanguageProvider) ipChange.ipc$dispatch("getMultiLanguageProvider.()Lcom/taobao/message/kit/provider/MultiLanguageProvider;", new Object[]{this});
        }
        return multiLanguageProvider;
    }

    public void setMultiLanguageProvider(MultiLanguageProvider multiLanguageProvider) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setMultiLanguageProvider.(Lcom/taobao/message/kit/provider/MultiLanguageProvider;)V", new Object[]{this, multiLanguageProvider});
            return;
        }
        this.multiLanguageProvider = multiLanguageProvider;
    }

    /**
     * Optional; DependencyManager does not set it, so callers must handle null.
     */
    public IThreadPoolExecutorProvider getThreadPoolExecutorProvider() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (IThreadPoolExecutorProvider) ipChange.ipc$dispatch("getThreadPoolExecutorProvider.()Lcom/taobao/message/kit/threadpool/IThreadPoolExecutorProvider;", new Object[]{this});
        }
        return mThreadPoolExecutorProvider;
    }

    public void setThreadPoolExecutorProvider(IThreadPoolExecutorProvider threadPoolExecutorProvider) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setThreadPoolExecutorProvider.(Lcom/taobao/message/kit/threadpool/IThreadPoolExecutorProvider;)V", new Object[]{this, threadPoolExecutorProvider});
            return;
        }
        this.mThreadPoolExecutorProvider = threadPoolExecutorProvider;
    }

    /**
     * Optional: neither checked nor defaulted by check().
     */
    public IRebaseTimeOutProvider getRebaseTimeOutProvider() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (IRebaseTimeOutProvider) ipChange.ipc$dispatch("getRebaseTimeOutProvider.()Lcom/taobao/message/kit/provider/IRebaseTimeOutProvider;", new Object[]{this});
        }
        return mRebaseTimeOutProvider;
    }

    public void setRebaseTimeOutProvider(IRebaseTimeOutProvider rebaseTimeOutProvider){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setRebaseTimeOutProvider.(Lcom/taobao/message/kit/provider/IRebaseTimeOutProvider;)V", new Object[]{this, rebaseTimeOutProvider});
            return;
        }
        this.mRebaseTimeOutProvider = rebaseTimeOutProvider;
    }

    /**
     * After check(), this is DefaultUserTrackProvider when none was injected.
     */
    public UserTrackProvider getUserTrackProvider() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (UserTrackProvider) ipChange.ipc$dispatch("getUserTrackProvider.()Lcom/taobao/message/kit/provider/UserTrackProvider;", new Object[]{this});
        }
        return mUserTrackProvider;
    }

    public void setUserTrackProvider(UserTrackProvider userTrackProvider) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setUserTrackProvider.(Lcom/taobao/message/kit/provider/UserTrackProvider;)V", new Object[]{this, userTrackProvider});
            return;
        }
        this.mUserTrackProvider = userTrackProvider;
    }

    /**
     * Writes mRTExceptionHandler, which getRTExceptionHandler returns; the method names differ but
     * the field is the same.
     */
    public void setRTTraceHandler(IRTExceptionHandler rtExceptionHandler) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setRTTraceHandler.(Lcom/taobao/message/kit/provider/IRTExceptionHandler;)V", new Object[]{this, rtExceptionHandler});
            return;
        }
        this.mRTExceptionHandler = rtExceptionHandler;
    }

    /**
     * Optional; null unless setRTTraceHandler stored one.
     */
    public IRTExceptionHandler getRTExceptionHandler() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (IRTExceptionHandler) ipChange.ipc$dispatch("getRTExceptionHandler.()Lcom/taobao/message/kit/provider/IRTExceptionHandler;", new Object[]{this});
        }
        return mRTExceptionHandler;
    }

    /**
     * Optional and not defaulted.
     */
    public PageTrackProvider getPageTrackProvider() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (PageTrackProvider) ipChange.ipc$dispatch("getPageTrackProvider.()Lcom/taobao/message/kit/provider/PageTrackProvider;", new Object[]{this});
        }
        return mPageTrackProvider;
    }

    public void setPageTrackProvider(PageTrackProvider pageTrackProvider) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setPageTrackProvider.(Lcom/taobao/message/kit/provider/PageTrackProvider;)V", new Object[]{this, pageTrackProvider});
            return;
        }
        this.mPageTrackProvider = pageTrackProvider;
    }

    /**
     * This accessor and the three after it skip the IpChange hook, so they read or write the field
     * even when a hook is installed.
     */
    public ABSolutionProvider getABSolutionProvider() {
        return mABSolutionProvider;
    }

    public void setABSolutionProvider(ABSolutionProvider abSolutionProvider) {
        this.mABSolutionProvider = abSolutionProvider;
    }

    /**
     * Optional; null unless setNBSamplingProvider was called.
     */
    public NBSamplingProvider getNBSamplingProvider() {
        return mNBSamplingProvider;
    }

    public void setNBSamplingProvider(NBSamplingProvider nbSamplingProvider) {
        this.mNBSamplingProvider = nbSamplingProvider;
    }

    /**
     * Never returns null: when no center is set, including after setConfigCenter(null), it creates
     * and stores a DefaultConfigCenter, and later calls reuse it.
     */
    public IConfigCenter getConfigCenter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (IConfigCenter) ipChange.ipc$dispatch("getConfigCenter.()Lcom/taobao/message/kit/provider/IConfigCenter;", new Object[]{this});
        }
        if (mConfigCenter == null) {
            mConfigCenter = new DefaultConfigCenter();
        }
        return mConfigCenter;
    }

    /**
     * A null argument is accepted; the next getConfigCenter call then installs the default.
     */
    public void setConfigCenter(IConfigCenter configCenter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setConfigCenter.(Lcom/taobao/message/kit/provider/IConfigCenter;)V", new Object[]{this, configCenter});
            return;
        }
        this.mConfigCenter = configCenter;
    }

    /**
     * Fallback config center: every lookup ignores name and returns defaultValue, e.g.
     * getBusinessConfig("x", "5") yields "5", so callers end up with their own built-in values.
     */
    public static class DefaultConfigCenter implements IConfigCenter {
        public static transient volatile IpChange $ipChange;

        @Override
        public String getDataConfig(String name, String defaultValue) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (String) ipChange.ipc$dispatch("getDataConfig.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, name, defaultValue});
            }
            return defaultValue;
        }

        @Override
        public String getContainerConfig(String name, String defaultValue) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (String) ipChange.ipc$dispatch("getContainerConfig.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, name, defaultValue});
            }
            return defaultValue;
        }

        @Override
        public String getBusinessConfig(String name, String defaultValue) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (String) ipChange.ipc$dispatch("getBusinessConfig.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, name, defaultValue});
            }
            return defaultValue;
        }

        @Override
        public String getDownGradeConfig(String name, String defaultValue) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (String) ipChange.ipc$dispatch("getDownGradeConfig.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, name, defaultValue});
            }
            return defaultValue;
        }
    }
}
