/*
 * Keeps one process-wide search session id in static fields. getSessionId returns the current id
 * while the same key is searched again. When the key changes, it starts a new id, which is the
 * current time in milliseconds as text. resetSession clears both fields.
 */
package com.taobao.homeai.search.ui;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 保存一次搜索的上下文
 */
public class SearchSessionHolder {

    public static transient volatile /* synthetic */ IpChange $ipChange;

    private static String session;
    private static String lastKey;
    public static final String SESSIONID = "sessionId";
    public static final String ALG = "alg";


    /**
     * 如果和上一次搜索的关键字一致，说明应该恢复上次的session,如果关键字不一致，说明是一次新的搜索，需要刷新session
     */
    public static String getSessionId(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{key});
        }

        // For example, "sofa" then "sofa" return the same id, and a later "lamp" replaces it.
        // TextUtils.equals treats two nulls as equal, so a first call with null returns the null
        // session. After resetSession, a key of "" returns "".
        if (TextUtils.equals(key, lastKey)) {

        } else {
            lastKey = key;
            refreshSession();
        }

        return session;
    }

    private static void refreshSession() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[0]);

            return;
        }
        session = String.valueOf(System.currentTimeMillis());
    }

    /**
     * 重置搜索会话
     */
    public static void resetSession() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[0]);

            return;
        }
        session = "";
        lastKey = "";
    }
}
