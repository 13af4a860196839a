// Stand-in for the app framework's base fragment (com.taobao.tao.TBBaseFragment): a support-library Fragment the app's fragments extend; it keeps the root view a fragment makes (mRootView) and the tracking page name a fragment sets, and the new intents and keys its host hands on (taken by none here).
package com.taobao.tao;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.taobao.login4android.broadcast.LoginAction;

public class TBBaseFragment extends Fragment {
    protected View mRootView;

    private String utPageName;

    public void setUTPageName(String utPageName) {
        this.utPageName = utPageName;
    }

    public String getUTPageName() {
        return utPageName != null ? utPageName : getClass().getSimpleName();
    }

    /** A new intent its host screen was given, handed on by the host; nothing to do here. */
    public void onNewIntent(Intent intent) {
    }

    /** A key its host screen handed on; not taken here. */
    public boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /** The login broadcasts' hook a fragment overrides (none is sent to it here). */
    public void handleLoginAction(LoginAction loginAction) {
    }
}
