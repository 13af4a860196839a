/*
 * Defines every service the messaging kit obtains from the host app rather than building itself:
 * environment parameters, file sync, page and user tracking, runtime exception handling, rebase
 * and schedule timeouts, time, configuration, pinyin, logging, upstream and downstream network
 * connections, multi-language text, monitoring and a config center. An implementation answers each
 * getter with one host-owned object. The interface holds no state and declares no call order among
 * the getters.
 */
package com.taobao.message.kit;

import com.taobao.message.kit.network.IBaseConnectionAdapter;
import com.taobao.message.kit.provider.ConfigurableInfoProvider;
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

/**
 * Dependcy provider, this class get needed dependency from the host app
 */
public interface DependencyProvider {

    /**
     * get EnvParamsProvider
     *
     * @return
     */
    public EnvParamsProvider getEnvParamsProvider();

    /**
     * get FileSyncProvider
     *
     * @return
     */
    public FileSyncProvider getFileSyncProvider();

    /**
     * get PageTrackProvider
     *
     * @return
     */
    public PageTrackProvider getPageTrackProvider();

    /**
     * get UserTrackProvider
     *
     * @return
     */
    public UserTrackProvider getUserTrackProvider();

    /**
     * get RTExceptionHandler
     *
     * @return
     */
    public IRTExceptionHandler getRTExceptionHandler();

    /**
     * get RebaseTimeoutProvider
     *
     * @return
     */
    public IRebaseTimeOutProvider getRebaseTimeOutProvider();

    /**
     * get TimeOutScheduleProvider
     *
     * @return
     */
    public TimeOutScheduleProvider getTimeOutScheduleProvider();

    /**
     * get TimeProvider
     *
     * @return
     */
    public TimeProvider getTimeProvider();

    /**
     * 无线配置adapter
     * @return
     */
    public ConfigurableInfoProvider getConfigurableInfoProvider();

    /**
     * Pinyin support comes from the host like the rest; this getter uses the Adapter suffix, as
     * getLogAdapter and both connection getters do.
     */
    public PinYinProvider getPinYinAdapter();

    /**
     * 模版日志适配器
     * @return
     */
    public LogProvider getLogAdapter();

    /**
     * 上行网络适配器
     * @return
     */
    public IBaseConnectionAdapter getUpstreamConnectionAdapter();

    /**
     * 下行网络适配器
     * @return
     */
    public IBaseConnectionAdapter getDownstreamConnectionAdapter();

    /**
     * Multi-language support is another host-supplied dependency; this interface gives it no
     * default implementation.
     */
    public MultiLanguageProvider getMultiLanguageProvider();


    /**
     * Nothing declared here supplies a fallback if an implementation returns null from this
     * getter.
     */
    public MonitorProvider getMonitorProvider();

    /**
     * This getter is separate from getConfigurableInfoProvider, which returns a different type,
     * ConfigurableInfoProvider, so an implementation supplies both.
     */
    public IConfigCenter getConfigCenter();
}
