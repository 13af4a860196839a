/*
 * Serializable response type for the log upload, with no fields beyond the dispatch hook.
 */
package com.taobao.message.sync_sdk.network.uploadlog;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class LogServiceUploadLogResponseData implements Serializable {
    public static transient volatile IpChange $ipChange;
}
