/*
 * Keeps one process-wide chain of vid values that is shared by every instance and joined with "^".
 * It is rendered behind the "@@VI@@" marker when the field is formatted. Creating a new instance
 * clears the chain, as resetLogVid does.
 */
package com.alipay.android.msp.framework.statistics.logfield;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 日志vid字段
 */
public class LogFieldVid extends LogField {
    public static transient volatile IpChange $ipChange;
    /**
     * Static, so every instance and call site reads and extends the same chain.
     */
    public static String mLogVid = "";

    public LogFieldVid() {
        super("vid");
        // Constructing a field starts a fresh chain, so vids appended before construction are
        // lost.
        if (!TextUtils.isEmpty(mLogVid)) {
            mLogVid = "";
        }
    }

    @Override
    public String format() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("format.()Ljava/lang/String;", new Object[]{this});
        }

        return "@@VI@@" + mLogVid;
    }

    @Override
    public String getDefault() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getDefault.()Ljava/lang/String;", new Object[]{this});
        }
        return "";
    }

    @Override
    public String getPrefix() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getPrefix.()Ljava/lang/String;", new Object[]{this});
        }

        return "";
    }

    /**
     * 记录链路
     */
    public static void appendLogVid(String srcVid) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("appendLogVid.(Ljava/lang/String;)V", new Object[]{srcVid});
            return;
        }

        // The separator goes only between entries: appending "a" and then "b" gives "a^b", and
        // format returns "@@VI@@a^b".
        if (!TextUtils.isEmpty(mLogVid))
            mLogVid += "^";
        mLogVid += srcVid;
    }

    public static void resetLogVid() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("resetLogVid.()V", new Object[0]);
            return;
        }

        mLogVid = "";
    }

}
