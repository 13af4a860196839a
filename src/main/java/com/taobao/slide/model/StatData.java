/*
 * Groups a biz id, etag, pod version, app snapshot version and an integer stat as plain mutable
 * fields, neither serializable nor validatable.
 */
package com.taobao.slide.model;

import com.android.alibaba.ip.runtime.IpChange;

public class StatData {
    public static transient volatile IpChange $ipChange;
    public String bizId;
    public String etag;
    public String podver;
    public String appSnapshotVersion;
    public int stat;

    public String toString() {
        IpChange ipChange = $ipChange;
        // Each string is wrapped in single quotes, so a null field prints as 'null'.
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this}) : "StatData{bizId='" + this.bizId + '\'' + ", etag='" + this.etag + '\'' + ", podver='" + this.podver + '\'' + ", appSnapshotVersion='" + this.appSnapshotVersion + '\'' + ", stat=" + this.stat + '}';
    }
}
