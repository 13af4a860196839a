/*
 * Keeps integer values in the application's default SharedPreferences. addSharePreference writes
 * or removes a key and getSharePreference reads it back, with 0 standing for a missing key.
 */
package com.taobao.tao.msgcenter.friend;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.base.Versions;
import com.taobao.tao.Globals;

public class ForceRefreshUtil {

    public static final String KEY_REFRESH_DATA = "com.taobao.contacts.common.keyrefreshdata";
	
    @Deprecated
	public static final int version = 1;

    /**
     * When set, both methods pass their arguments to it with a method signature string and return
     * its result instead of running their own body.
     */
    public static transient volatile IpChange $ipChange;
    public static final String TAG = "ForceRefreshUtil";

    public static void addSharePreference(String keyRefreshData, int value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("addSharePreference.(Ljava/lang/String;I)V", new Object[]{keyRefreshData, new Integer(value)});
            return;
        }
        if (Versions.isDebug()) {
            StringBuilder sb = new StringBuilder();
            sb.append("add SharePreferences---keyRefreshData=").append(keyRefreshData);
            sb.append(";value=").append(value);
        }
        // A null key is ignored, so nothing is written or removed.
        if (keyRefreshData != null) {
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(Globals.getApplication()).edit();
            // A negative value removes the key instead of storing it
            if (value < 0) {
                edit.remove(keyRefreshData);
            } else {
                edit.putInt(keyRefreshData, value);
            }
            // apply writes to disk in the background but updates the in-memory map at once, so an
            // immediate getSharePreference already sees the change.
            edit.apply();
        }
    }

    public static int getSharePreference(String keyRefreshData) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getSharePreference.(Ljava/lang/String;)I", new Object[]{keyRefreshData})).intValue();
        }
        // A key never set, or removed with a negative value, reads as 0: add(key, -1) then
        // get(key) gives 0.
        int i = PreferenceManager.getDefaultSharedPreferences(Globals.getApplication()).getInt(keyRefreshData, 0);
        if (Versions.isDebug()) {
            StringBuilder sb = new StringBuilder();
            sb.append("get SharePreferences---keyRefreshData=").append(keyRefreshData);
            sb.append(";value=").append(i);
        }
        return i;
    }
}
