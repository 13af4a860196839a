/*
 * Hosts the light camera page on the generic MVP activity base, supplying its layout, page name
 * and status bar look, and passing permission results to the presenter. onCreate styles the status
 * bar, registers the activity and stores the page name with a second tag, and onResume reports
 * both as a page-appear event. finish adds an exit animation. ipc$super lets an installed
 * $ipChange reach the superclass versions of onCreate, onResume and finish.
 */
package com.taobao.android.publisher.modules.camera.shoot;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.BaseMVPActivity;
import com.taobao.homeai.R;

import app.media.AnalyticsTracker;

public class UGCPhotoTakeActivity extends BaseMVPActivity<UGCPhotoTakeModel, UGCPhotoTakeUI, UGCPhotoTakePresenter> {
    public static transient volatile IpChange $ipChange;

    @Override
    public int getLayoutId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("m.()I", new Object[]{this})).intValue();
        }
        return R.layout.activity_photo_take;
    }

    @Override
    public void onCreate(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
            return;
        }
        super.onCreate(bundle);
        applyStatusBarStyle();
        registerActivity();
        // The page name stored here is the same one getFirstValue returns, and onResume reports
        // it.
        setValues("Page_iHomeAPP_LightCamera", "lightcamera");
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        super.onResume();
        AnalyticsTracker.trackPageAppear(this, getFirstValue(), getSecondValue());
    }

    @Override
    public void finish() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("finish.()V", new Object[]{this});
            return;
        }
        super.finish();
        // Android applies a transition only when it is called right after finish. Here no enter
        // animation is used, and the page slides out downward.
        overridePendingTransition(0, R.anim.lc_slide_from_bottom_out);
    }

    @Override
    public void onRequestPermissionsResult(int i, @NonNull String[] strArr, @NonNull int[] iArr) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onRequestPermissionsResult.(I[Ljava/lang/String;[I)V", new Object[]{this, Integer.valueOf(i), strArr, iArr});
            return;
        }
        // Results go to the presenter (named parseUgcPost in the files). super is not called.
        getPresenter().onRequestPermissionsResult(i, strArr, iArr);
    }

    @Override
    public void applyStatusBarStyle() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("g.()V", new Object[]{this});
            return;
        }
        setMiuiDarkStatusBar(getWindow(), isLightStatusBar());
        setMeizuDarkStatusBar(getWindow(), isLightStatusBar());
        // isLightStatusBar returns false in this class, so on every API level the first flag set
        // and the fixed non-light colour below are used.
        getWindow().getDecorView().setSystemUiVisibility((Build.VERSION.SDK_INT < 23 || !isLightStatusBar()) ? 4866 : 13058);
        getWindow().setStatusBarColor(isLightStatusBar() ? getLightStatusColor() : -16777216);
    }

    /**
     * Chooses a case from the hash of the method name and calls the matching super$ helper. Any
     * other name throws InstantReloadException.
     */
    public static Object ipc$super(UGCPhotoTakeActivity activity, String s, Object... os) throws InstantReloadException {
        int hashCode = s.hashCode();
        if (hashCode != -1512649357) {
            if (hashCode != -641568046) {
                if (hashCode != 1150324634) {
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()),
                            "com/taobao/android/publisher/modules/camera/shoot/UGCPhotoTakeActivity"));
                }
                activity.super$finish();
                return null;
            }
            activity.super$onCreate((Bundle) os[0]);
            return null;
        }
        activity.super$onResume();
        return null;
    }

    @Override
    public String getFirstValue() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("d.()Ljava/lang/String;", new Object[]{this});
        }
        return "Page_iHomeAPP_LightCamera";
    }

    @Override
    public boolean isLightStatusBar() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("f.()Z", new Object[]{this})).booleanValue();
        }
        return false;
    }

    /**
     * These bridges let ipc$super, a static method, call the superclass versions that code outside
     * the class cannot call directly on this object.
     */
    private void super$finish() {
        super.finish();
    }

    private void super$onCreate(Bundle p0) {
        super.onCreate(p0);
    }

    private void super$onResume() {
        super.onResume();
    }
}
