// Stand-in for the host's base screen (com.taobao.baseactivity.CustomBaseActivity): holds the Weex page fragment it shows in mPageFragment (no Weex engine runs here); a wait dialog; no login is required and none is prompted (sign-in is not rebuilt); its tracking page name is the one a screen sets, else the class's simple name.
package com.taobao.baseactivity;

import android.app.ProgressDialog;

import com.alibaba.aliweex.bundle.WeexPageFragment;
import com.taobao.tao.BaseActivity;

public class CustomBaseActivity extends BaseActivity {
    protected WeexPageFragment mPageFragment;
    private ProgressDialog waitDialog;

    public boolean isLoginRequired() {
        return false;
    }

    /** Called once the screen's data may load; subclasses load it here. */
    public void onLoaded() {
    }

    public void reLogin() {
    }

    public void unObserverLoginStatus() {
    }

    public void supportDisablePublicMenu() {
        togglePublicMenu(false);
    }

    private String utPageName;

    public void setUTPageName(String utPageName) {
        this.utPageName = utPageName;
    }

    public String getUTPageName() {
        return utPageName != null ? utPageName : getClass().getSimpleName();
    }

    public void showWaitDialog() {
        if (waitDialog == null) {
            waitDialog = new ProgressDialog(this);
            waitDialog.setMessage("正在处理中，请稍后...");
            waitDialog.setCancelable(false);
        }
        waitDialog.show();
    }

    public void hideWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }
}
