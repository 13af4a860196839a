package com.taobao.homeai.foundation.base;

import com.taobao.android.lifecycle.PanguActivity;
import com.taobao.uikit.actionbar.TBPublicMenu;

/**
 * The base of the app's own plain screens, which keep their own action bar.
 */
public class LiteTaoBaseActivity extends PanguActivity {
    private TBPublicMenu mPublicMenu;

    public TBPublicMenu getPublicMenu() {
        if (mPublicMenu == null) {
            mPublicMenu = new TBPublicMenu(this);
        }
        return mPublicMenu;
    }
}
