/*
 * Hosts the text edit screen as an MVP activity typed on TextEditModel, TextEditUI and
 * TextEditPresenter, and supplies its layout id and status bar choices to the base class. On
 * create it registers itself, applies the status bar style and passes the page name with SPM_B to
 * setValues. On each resume it reports a page appearance with the same pair. Every method first
 * reads the static $ipChange and, when it is set, forwards the call there instead of running its
 * own body.
 */
package com.taobao.android.publisher.modules.newedit.text;

import android.os.Bundle;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.BaseMVPActivity;
import com.taobao.homeai.R;

import app.media.AnalyticsTracker;

public class IHomeTextEditActivity extends BaseMVPActivity<TextEditModel, TextEditUI, TextEditPresenter> {
    /**
     * When this is non-null, each method sends its signature string and arguments to ipc$dispatch
     * and returns whatever that yields, skipping the local body.
     */
    public static transient volatile IpChange $ipChange;
    public static final String PAGE_NAME = "Page_iHomeAPP_Textedit";
    public static final String SPM_B = "21761123";

    @Override
    public int getLayoutId() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return R.layout.activity_text_edit;
        }
        return ((Number) ipChange.ipc$dispatch("m.()I", new Object[]{this})).intValue();
    }

    @Override
    public void onCreate(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onCreate(bundle);
            registerActivity();
            applyStatusBarStyle();
            // PAGE_NAME and SPM_B go both to setValues here and to trackPageAppear in onResume, so
            // changing either constant changes both reports.
            setValues(PAGE_NAME, SPM_B);
            return;
        }
        ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onResume();
            AnalyticsTracker.trackPageAppear(this, PAGE_NAME, SPM_B);
            return;
        }
        ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
    }

    @Override
    public void onBackPressed() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Back finishes the activity directly and never calls super.onBackPressed.
            finish();
        } else {
            ipChange.ipc$dispatch("onBackPressed.()V", new Object[]{this});
        }
    }

    /**
     * Routes a method name to a superclass call by its hashCode: one value runs super$onCreate
     * with args[0] as the Bundle, the other runs super$onResume, and any other name throws
     * InstantReloadException.
     */
    public static Object ipc$super(IHomeTextEditActivity activity, String methodName, Object... args) throws InstantReloadException {
        int hashCode = methodName.hashCode();
        if (hashCode != -1512649357) {
            if (hashCode != -641568046) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()),
                        "com/taobao/android/publisher/modules/newedit/text/IHomeTextEditActivity"));
            }
            activity.super$onCreate((Bundle) args[0]);
            return null;
        }
        activity.super$onResume();
        return null;
    }

    @Override
    public boolean isLightStatusBar() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("f.()Z", new Object[]{this})).booleanValue();
    }

    @Override
    public int getDarkStatusColor() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return 0;
        }
        return ((Number) ipChange.ipc$dispatch("i.()I", new Object[]{this})).intValue();
    }

    /**
     * These private bridges let the static ipc$super reach the superclass versions of onCreate and
     * onResume.
     */
    private void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    private void super$onResume() {
        super.onResume();
    }
}
