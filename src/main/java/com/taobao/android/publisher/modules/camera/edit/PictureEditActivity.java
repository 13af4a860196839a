/*
 * Activity built on BaseMVPActivity with PictureEditModel, PictureEditUI and PictureEditPresenter,
 * supplying the layout id, page tracking names and a false isLightStatusBar flag. onCreate
 * registers the activity and sets the tracking names, and onResume reapplies the status bar style
 * and reports a page appearance. Back presses go to the UI's finishWithAnimation, and finish drops
 * the system transition. A non-null IpChange in $ipChange takes over each overridden method
 * through ipc$dispatch.
 */
package com.taobao.android.publisher.modules.camera.edit;

import android.os.Bundle;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.BaseMVPActivity;
import com.taobao.homeai.R;

import app.media.AnalyticsTracker;

public class PictureEditActivity extends BaseMVPActivity<PictureEditModel, PictureEditUI, PictureEditPresenter> {
    public static transient volatile IpChange $ipChange;
    public final static String IMAGE_CROP = "IMAGE_CROP";
    public final static String IMAGE_PATH = "IMAGE_PATH";
    public final static String LAST_PAGE_CAMERA_TOP = "LAST_PAGE_CAMERA_TOP";
    public final static String IMAGE_RATIO = "IMAGE_RATIO";

    @Override
    public int getLayoutId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("m.()I", new Object[]{this})).intValue();
        }
        return R.layout.activity_picture_edit;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // The style is applied here and again on every resume, so it is restored when the screen
        // returns from another activity.
        applyStatusBarStyle();
        registerActivity();
        // The first value repeats the literal that getFirstValue returns, which onResume passes to
        // trackPageAppear; keep the two in step when renaming the page.
        setValues("Page_iHomeAPP_LightCamera_Result", "lightcameraresult");
    }

    @Override
    public String getFirstValue() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("d.()Ljava/lang/String;", new Object[]{this});
        }
        return "Page_iHomeAPP_LightCamera_Result";
    }

    @Override
    public boolean isLightStatusBar() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("f.()Z", new Object[]{this})).booleanValue();
        }
        return false;
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        super.onResume();
        applyStatusBarStyle();
        AnalyticsTracker.trackPageAppear(this, getFirstValue(), getSecondValue());
    }

    @Override
    public void onBackPressed() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onBackPressed.()V", new Object[]{this});
        } else {
            // super.onBackPressed is not called, which leaves closing the screen to the UI's
            // finishWithAnimation.
            getUi().finishWithAnimation();
        }
    }

    @Override
    public void finish() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("finish.()V", new Object[]{this});
            return;
        }
        super.finish();
        // Zero enter and exit animations suppress the default activity transition after finishing.
        overridePendingTransition(0, 0);
    }

    public static Object ipc$super(PictureEditActivity activity, String hash, Object... array) throws InstantReloadException {
        // Switches on the name's hash code; each matched case runs the matching private super$
        // helper, with onCreate taking its Bundle from array[0], and any other name throws
        // InstantReloadException.
        switch (hash.hashCode()) {
            case -1512649357:
                activity.super$onResume();
                return null;
            case 1150324634:
                activity.super$finish();
                return null;
            case -641568046:
                activity.super$onCreate((Bundle)array[0]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", hash, Integer.valueOf(hash.hashCode()), "com/taobao/android/publisher/modules/camera/edit/PictureEditActivity"));
        }
    }

    /**
     * A static method cannot use super on an instance, so these private helpers give ipc$super
     * access to the superclass versions.
     */
    private void super$finish() {
        super.finish();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onResume() {
        super.onResume();
    }
}
