/*
 * Cursor for a sync rebase, holding a begin value, an end value and an isComplete flag. The
 * JSONField annotations fix each field's JSON key to its Java name, and @Keep keeps the class
 * through code shrinking. toString prints all three fields unless the $ipChange hook takes the
 * call.
 */
package com.taobao.message.ripple.base.procotol.model;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 同步对象类
 */
@Keep
public class SyncRebaseCursorModel {
    public static transient volatile IpChange $ipChange;

    @JSONField(name = "begin")
    public long begin;
    @JSONField(name = "end")
    public long end;
    @JSONField(name = "isComplete")
    public boolean isComplete;

    @Override
    public String toString() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch(
                    "toString.()Ljava/lang/String;",
                    new Object[]{this});
        } else {
            return "SyncRebaseCursorModel{" +
                    "begin=" + begin +
                    ", end=" + end +
                    ", isComplete=" + isComplete +
                    '}';
        }
    }
}
