/*
 * Reads and writes one boolean flag, whether to show an access tip, in the private
 * SharedPreferences file "Photo_Pick". The single instance lives in a holder class. The JVM
 * creates it when the holder is first loaded, which is on the first getInstance call. The
 * preferences object is fetched again from AppContextHolder's context on every read or write and
 * is never cached.
 */
package com.taobao.android.publisher.modules.pick;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.AppContextHolder;

public class PickPreferences {
    public static transient volatile IpChange $ipChange;

    public static PickPreferences getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (PickPreferences) ipChange.ipc$dispatch("a.()Lcom/taobao/android/publisher/modules/pick/a;", new Object[0]);
        }
        return PreferencesHolder.instance;
    }

    /**
     * Uses MODE_PRIVATE, so only this app can read the file.
     */
    private SharedPreferences getPreferences() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (SharedPreferences) ipChange.ipc$dispatch("c.()Landroid/content/SharedPreferences;", new Object[]{this});
        }
        return (AppContextHolder.getContext().getSharedPreferences("Photo_Pick", Context.MODE_PRIVATE));
    }

    /**
     * The JVM initializes this class once, on first access, which makes the instance lazy without
     * any explicit locking.
     */
    public static final class PreferencesHolder {
        public static transient volatile IpChange $ipChange;

        public static PickPreferences instance = new PickPreferences();
    }

    public boolean shouldShowAccessTip() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Boolean) ipChange.ipc$dispatch("b.()Z", new Object[]{this});
        }
        // Returns true until setShouldShowAccessTip has stored a value, so the tip shows by
        // default.
        return getPreferences().getBoolean("ACCESS_TBORDER_TIP", true);
    }

    public void setShouldShowAccessTip(boolean shouldShow) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(shouldShow)});
            return;
        }
        SharedPreferences.Editor edit = getPreferences().edit();
        if (edit != null) {
            edit.putBoolean("ACCESS_TBORDER_TIP", shouldShow);
            // commit writes synchronously on the calling thread, so a read made straight after
            // this sees the new value.
            edit.commit();
        }
    }
}
