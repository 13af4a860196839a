/*
 * Hosts the online photo preview screen on a base MVP activity that pairs this package's model, UI
 * and presenter. It supplies the gallery layout and calls o() once the base onCreate has finished.
 * Back presses and the end-of-screen transition go to the presenter. When $ipChange is set, each
 * override hands its call to it instead, and ipc$super reaches the superclass versions through
 * private helpers.
 */
package com.taobao.android.publisher.modules.onlinepreview;

import android.os.Bundle;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.BaseMVPActivity;
import com.taobao.homeai.R;

public class OnlinePreviewActivity extends BaseMVPActivity<OnlinePreviewModel, OnlinePreviewUI, OnlinePreviewPresenter> {
    public static transient volatile IpChange $ipChange;

    @Override
    public int getLayoutId() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("l.()I", new Object[]{this})).intValue() : R.layout.activity_image_gallery;
    }

    @Override
    public void onCreate(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
            return;
        }
        // o() runs after super.onCreate, so the base activity's setup is complete before setValues
        // is called.
        super.onCreate(bundle);
        o();
    }

    // Sets the page name and spm used for tracking.
    private void o() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("o.()V", new Object[]{this});
            return;
        }
        setValues("Page_IHEMVPhotoBrowser", "a212qk.13169930");
    }

    @Override
    public void onBackPressed() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onBackPressed.()V", new Object[]{this});
        } else {
            // The superclass onBackPressed is not called; the presenter's goBack alone decides
            // what a back press does.
            getPresenter().goBack();
        }
    }

    @Override
    public void finishAfterTransition() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("finishAfterTransition.()V", new Object[]{this});
            return;
        }
        // The presenter is notified first, and then the superclass starts the exit transition.
        getPresenter().handleFinishAfterTransition();
        super.finishAfterTransition();
    }

    // Lets hot-fix patches call the superclass implementations.
    public static Object ipc$super(OnlinePreviewActivity activity, String methodKey, Object... args) throws InstantReloadException {
        // Two keys are handled; any other key throws InstantReloadException.
        switch (methodKey.hashCode()) {
            case -641568046:
                activity.super$onCreate((Bundle) args[0]);
                return null;
            case 1055225029:
                activity.super$finishAfterTransition();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodKey, Integer.valueOf(methodKey.hashCode()), "com/taobao/android/publisher/modules/onlinepreview/OnlinePreviewActivity"));
        }
    }

    private void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    private void super$finishAfterTransition() {
        super.finishAfterTransition();
    }
}
