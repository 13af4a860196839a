/*
 * One log record serialised to JSON for upload: type is TYPE_ACCS ("1") with dataId set, or
 * TYPE_SYNC ("2") with syncId and an optional error.
 */
package com.taobao.message.sync_sdk.network.uploadlog;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class UploadLogData implements Serializable{
    public static transient volatile IpChange $ipChange;

    public final static String TYPE_ACCS = "1";
    public final static String TYPE_SYNC = "2";

    public String dataId;
    public String type;
    public String syncId;
    public String error;
    public String ext;
}
