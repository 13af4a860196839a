/*
 * Receives navigation tab events on behalf of a LiteTaoBaseActivity; the long-click, double-tap
 * and message callbacks do nothing, and the click callback changes no state.
 */
package com.taobao.homeai.foundation.base;

import android.os.SystemClock;

import com.taobao.tao.navigation.NavigationTabListener;

public class LiteTaoBaseActivityTabListener
implements NavigationTabListener {
    /**
     * Set once by the constructor; none of the callbacks shown read it.
     */
    public final LiteTaoBaseActivity activity;

    public LiteTaoBaseActivityTabListener(com.taobao.homeai.foundation.base.LiteTaoBaseActivity activity) {
        this.activity = activity;
    }

    public void onCurrentTabClicked() {
        String temp = "onCurrentTabClicked:" + new StringBuilder().append("").append(SystemClock.currentThreadTimeMillis()).toString();
    }

    public void onCurrentTabLongClicked() {
    }

    public void onNavigationTabMessageChanged(String string) {
    }

    public void onCurrentTabDoubleTap() {
    }
}
