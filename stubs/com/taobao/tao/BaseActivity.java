// Stand-in for the host framework's base screen (com.taobao.tao.BaseActivity): a plain AppCompatActivity whose public menu can be turned off.
package com.taobao.tao;

import com.taobao.android.lifecycle.PanguActivity;

public class BaseActivity extends PanguActivity {
    private boolean publicMenuShown = true;

    /** The host's key handling: each key comes here first, and true consumes it. */
    public boolean onPanelKeyDown(int keyCode, android.view.KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        return onPanelKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    public void togglePublicMenu(boolean show) {
        publicMenuShown = show;
        invalidateOptionsMenu();
    }

    /** The screen itself, as the host's screens hand themselves on. */
    public android.app.Activity getActivity() {
        return this;
    }

    /** Whether a screen asks to be drawn under the status bar; a plain screen does not. */
    public boolean isImmersiveStatus() {
        return false;
    }
}
