/*
 * Hosts a single Weex page fragment in the taopai_weex_root layout and logs its render exceptions.
 */
package com.taobao.taopai.business;

import com.alibaba.aliweex.bundle.WeexPageFragment;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.common.BaseActivity;

import tb.Logger2;

public class TPWeexBaseActivity extends BaseActivity {
    public static transient volatile IpChange $ipChange;

    /**
     * trial url, on the trial server named by the setting "taopai.trial.host" (this machine unless
     * set)
     */
    private static String homepageUrl = "http://" + System.getProperty("taopai.trial.host", "127.0.0.1:3333") + "/src/pages/homepage.html?wh_weex=true";

    public WeexPageFragment weexFragment;

    @Override
    public void init() {
        IpChange ipChange = $ipChange;
        // instanceof is false for null, so this acts as a null check: a set $ipChange takes over
        // the call.
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("init.()V", new Object[]{this});
            return;
        }
        // Initializing the layout
        setContentView(R.layout.taopai_weex_root);
        // The same address serves as both the page URL and the bundle URL, and the fragment is
        // placed in fl_weex_root.
        weexFragment = (WeexPageFragment) WeexPageFragment.newInstanceWithUrl(this, WeexPageFragment.class, homepageUrl, homepageUrl, R.id.fl_weex_root);
        weexFragment.setRenderListener(new WeexRenderListener());
    }

    /**
     * Only exceptions are overridden; other render callbacks keep the parent's behavior.
     */
    public class WeexRenderListener extends WeexPageFragment.RenderListener {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onException(com.taobao.weex.WXSDKInstance instance, String errCode, String msg) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onException.(Lcom/taobao/weex/i;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, instance, errCode, msg});
                return;
            }
            // The parent handles the error first, then the code and the message are logged under
            // the tpWeex tag.
            super.onException(instance, errCode, msg);
            Logger2.e("tpWeex", "onException: " + errCode + "s1" + msg);
        }
    }

}
