package com.taobao.weex.adapter;

import com.taobao.weex.WXSDKInstance;

/**
 * Policy hooks for the jsc process: whether to reboot it, how long to wait first, and
 * backup-thread options.
 */
public interface IWXJscProcessManager {
    /**
     * should reboot jsc process
     */
    public boolean shouldReboot();

    /**
     * giving time before reboot jscProcess
     */
    public long rebootTimeout();

    /**
     * should enable jscProcessBackupThread to optimise connect jscProcess
     */
    public boolean enableBackupThread();

    /**
     * whether the given instance is in an exception state
     */
    public boolean withException(WXSDKInstance instance);

    /**
     * whether Create threadpool cache for backup threadpool
     */
    public boolean enableBackUpThreadCache();
}
