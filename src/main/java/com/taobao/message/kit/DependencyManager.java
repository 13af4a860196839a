/*
 * Copies every provider from a caller-supplied DependencyProvider into the ConfigManager
 * singleton. It also registers the provider's upstream and downstream connection adapters with
 * ConnectionAdapterManager under ids 1 and 2. It does not call ConfigManager.check(), so that
 * should follow to validate the set and fill defaults.
 */
package com.taobao.message.kit;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.network.ConnectionAdapterManager;

public class DependencyManager {
    /**
     * When non-null, injectDependency hands its argument to this hook and does nothing else.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 注入依赖
     */
    public static void injectDependency(@NonNull DependencyProvider dependencyProvider) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("injectDependency.(Lcom/taobao/message/kit/DependencyProvider;)V", new Object[]{dependencyProvider});
            return;
        }
        // Values are copied as returned, nulls included, so a null here overwrites anything set
        // earlier, and a second call replaces all fourteen values.
        ConfigManager.getInstance().setEnvParamsProvider(dependencyProvider.getEnvParamsProvider());
        ConfigManager.getInstance().setTimeOutScheduleProvider(dependencyProvider.getTimeOutScheduleProvider());
        ConfigManager.getInstance().setLogAdapter(dependencyProvider.getLogAdapter());
        ConfigManager.getInstance().setTimeProvider(dependencyProvider.getTimeProvider());
        ConfigManager.getInstance().setConfigurableInfoProvider(dependencyProvider.getConfigurableInfoProvider());
        ConfigManager.getInstance().setMultiLanguageProvider(dependencyProvider.getMultiLanguageProvider());
        ConfigManager.getInstance().setMonitorAdapter(dependencyProvider.getMonitorProvider());
        ConfigManager.getInstance().setPinYinAdapter(dependencyProvider.getPinYinAdapter());
        // File sync is injected through setFileUploadProvider, the setter for that field.
        ConfigManager.getInstance().setFileUploadProvider(dependencyProvider.getFileSyncProvider());
        ConfigManager.getInstance().setRebaseTimeOutProvider(dependencyProvider.getRebaseTimeOutProvider());
        ConfigManager.getInstance().setUserTrackProvider(dependencyProvider.getUserTrackProvider());
        ConfigManager.getInstance().setRTTraceHandler(dependencyProvider.getRTExceptionHandler());
        ConfigManager.getInstance().setPageTrackProvider(dependencyProvider.getPageTrackProvider());
        ConfigManager.getInstance().setConfigCenter(dependencyProvider.getConfigCenter());
        // Each adapter is registered only when non-null; its getter is called twice, once for the
        // test and once for registration.
        if (dependencyProvider.getUpstreamConnectionAdapter() != null) {
            // 1: upstream connection
            ConnectionAdapterManager.instance().registerConnection(1, dependencyProvider.getUpstreamConnectionAdapter());
        }
        if (dependencyProvider.getDownstreamConnectionAdapter() != null) {
            // 2: downstream connection
            ConnectionAdapterManager.instance().registerConnection(2, dependencyProvider.getDownstreamConnectionAdapter());
        }
    }
}
