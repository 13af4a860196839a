/*
 * Holds at most one process-wide publish session, set by create and cleared by destroy.
 * getInstance returns null until create runs and again after destroy. A session stores its name,
 * with null becoming "", and its creation time in milliseconds; its id joins the two. Every method
 * but the constructor forwards to $ipChange when it is set.
 */
package com.taobao.android.publisher.util;

import android.text.TextUtils;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

public class PublishSession {

    public static transient volatile IpChange $ipChange;

    private static PublishSession instance;
    private long createTime;
    private String name;

    private PublishSession(String name) {
        this.name = name;
        if (TextUtils.isEmpty(this.name)) {
            this.name = "";
        }
        this.createTime = System.currentTimeMillis();
    }

    public long getCreateTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number)ipChange.ipc$dispatch("a.()J", new Object[]{this})).longValue();
        }
        return this.createTime;
    }

    public String getSessionId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this});
        }
        // A session named "post" created at time 1234 gives "post_1234". A null name gives
        // "_1234".
        return String.format("%s_%d", this.name, this.createTime);
    }

    public static PublishSession getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (PublishSession)ipChange.ipc$dispatch("c.()Lcom/taobao/android/publisher/util/h;", new Object[0]);
        }
        return instance;
    }

    public static void create(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{name});
            return;
        }
        // A second create while a session exists is ignored and keeps the first name and time.
        // Call destroy first to start a new session.
        if (instance == null) {
            Log.e("PublishSession", "create publish session success~");
            instance = new PublishSession(name);
        }
    }

    public static void destroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.()V", new Object[0]);
            return;
        }
        Log.e("PublishSession", "destory publish session success~");
        instance = null;
    }

}
