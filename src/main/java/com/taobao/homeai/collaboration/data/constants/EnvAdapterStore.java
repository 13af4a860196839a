/*
 * Process-wide static holder for the app key, ttid and permission helper that
 * PluginRegisterService fills in. The fields are volatile so a write made on one thread is seen by
 * reads on others.
 */
package com.taobao.homeai.collaboration.data.constants;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

import tb.PermissionUtils;

public class EnvAdapterStore implements Serializable {
    public static transient volatile IpChange $ipChange;
    public static volatile String appKey;
    public static volatile PermissionUtils permissionUtils;
    public static volatile String ttid;
    public static final String LOG_TAG = "IHCollaboration";
}
