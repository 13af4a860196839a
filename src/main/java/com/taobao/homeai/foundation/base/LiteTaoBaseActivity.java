package com.taobao.homeai.foundation.base;

import com.taobao.android.lifecycle.PanguActivity;
import com.taobao.homeai.utils.PublicMenuHelper;
import com.taobao.tao.util.SystemBarDecorator;
import com.taobao.uikit.actionbar.TBPublicMenu;

/**
 * The base of the app's own plain screens, which keep their own action bar.
 */
public class LiteTaoBaseActivity extends PanguActivity {
    private TBPublicMenu mPublicMenu;
    private SystemBarDecorator mSystemBarDecorator;

    /** Whether the screen is drawn under the status bar; a plain screen is not. */
    public boolean isImmersiveStatus() {
        return false;
    }

    public SystemBarDecorator getSystemBarDecorator() {
        if (mSystemBarDecorator == null) {
            mSystemBarDecorator = new SystemBarDecorator(this);
        }
        return mSystemBarDecorator;
    }

    /** The screen's public menu; the first one made sets up the app's entries (PublicMenuHelper). */
    public TBPublicMenu getPublicMenu() {
        if (mPublicMenu == null) {
            if (!PublicMenuHelper.menuInitialized) {
                PublicMenuHelper.initPublicMenu();
                PublicMenuHelper.menuInitialized = true;
            }
            mPublicMenu = new TBPublicMenu(this);
        }
        return mPublicMenu;
    }
}
