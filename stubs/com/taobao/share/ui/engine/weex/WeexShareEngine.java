// Stand-in for the share panel's Weex engine (com.taobao.share.ui.engine.weex.WeexShareEngine): only its fall-back
// callback, which a page's load listener calls when the Weex panel gives way to the native one.
package com.taobao.share.ui.engine.weex;

public class WeexShareEngine {
    public interface DowngradeCallback {
        void onDowngrade();
    }
}
