/*
 * Host services passed to native through SyncSDKBizMgrWrapper.init: app name, version, data
 * directory and device type, per-business channels and user ids, plus config, logging, statistics
 * and sync hooks.
 */
package com.taobao.syncsdkwrapper.host;

import android.support.annotation.Keep;

import com.taobao.syncsdkwrapper.model.UserID;

@Keep
public interface IHostApplication {
    public static final int DEVICE_TYPE_APP = 2;
    public static final int DEVICE_TYPE_H5 = 1;

    IAccsChannel getAccsChannel(String bizName);

    String getAppName();

    String getAppVersion();

    ICommonConfig getCommonConfig();

    int getDeviceType();

    ILogProxy getLogProxy();

    IMtopChannel getMtopChannel(String bizName);

    String getSyncDataDir();

    ISyncOpenPoint getSyncOpenPoint();

    IUTProxy getUTProxy();

    UserID getUserID(String bizName);
}
