/*
 * Reads and writes strings in the application's private SharedPreferences file "msg_sp_private".
 * Each access fetches the file through getPreferences, with no local cache, and each write goes
 * through a fresh editor from getEditor.
 */
package com.taobao.homeai.foundation.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.alibaba.ip.runtime.IpChange;

import com.taobao.homeai.AppGlobals;

public class MsgPreferences
{
    public static transient volatile IpChange $ipChange;

    public static final String MSG_NOTICE_TIPS = "msg_notice_setting_tips_show";

    public final static String SP_FILE_NAME = "msg_sp_private";

    /**
     * Synchronized on the class, so concurrent lookups of the file run one at a time.
     */
    private synchronized static SharedPreferences getPreferences()
    {
        IpChange ipChange = $ipChange;
        // A non-null $ipChange takes over the call in every method here.
        if(ipChange != null) {
            return (SharedPreferences)ipChange.ipc$dispatch("a.()Landroid/content/SharedPreferences;", new Object[0]);
        }

        SharedPreferences pre = AppGlobals.getApplication().getSharedPreferences(
                        SP_FILE_NAME, Context.MODE_PRIVATE);
        return pre;
    }

    private static SharedPreferences.Editor getEditor() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return (SharedPreferences.Editor)ipChange.ipc$dispatch("b.()Landroid/content/SharedPreferences$Editor;", new Object[0]);
        }
        
        return getPreferences().edit();
    }

    public static String getString(String key, String defValue) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return (String)ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{key, defValue});
        }

        return getPreferences().getString(key, defValue);

    }

    public static void putString(String key, String value) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{key, value});
            return;
        }
        
        SharedPreferences.Editor editor = getEditor();
        editor.putString(key, value);
        // apply updates the in-memory values at once and writes to disk asynchronously. A
        // following getString sees the new value while the disk write may still be pending.
        editor.apply();
    }
}
