/*
 * Hosts the mixed media pick screen on the shared MVP base, binding MixturePickModel,
 * MixturePickUI and MixturePickPresenter through BaseMVPActivity's type parameters. onCreate runs
 * the base setup, calls registerActivity, applies the status bar style, and then picks page
 * tracking values from the PickConfig biz type. Back presses and permission results are forwarded
 * to the UI, and finish adds an exit animation. As in the other classes, a non-null $ipChange
 * takes over each call.
 */
package com.taobao.android.publisher.modules.pick.mixture;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.BaseMVPActivity;
import com.taobao.android.publisher.base.PickConfig;
import com.taobao.homeai.R;

public class MixturePickActivity extends BaseMVPActivity<MixturePickModel, MixturePickUI, MixturePickPresenter> {

    public static transient volatile IpChange $ipChange;
    @Override
    public int getLayoutId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("m.()I", new Object[]{this})).intValue();
        }

        return R.layout.activity_mixture_pick_common;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }

        // The base onCreate runs first. initMvp runs last and reads getPickConfig.
        super.onCreate(savedInstanceState);
        registerActivity();

        applyStatusBarStyle();
        initMvp();
    }

    private void initMvp() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("r.()V", new Object[]{this});
            return;
        }

        // A null config takes the else branch, the same as biz type 0.
        PickConfig pickConfig = getPickConfig();
        // A non-zero biz type is tracked as the utility select page
        if (pickConfig != null && pickConfig.bizType != 0) {
            setValues("Page_iHomeAPP_PostImage_SelectUtil", "a212qk.13055300");
        } else {
            setValues("Page_iHomeAPP_PostImage_Select", "a212qk.12403540");
        }
    }

    @Override
    public int getDarkStatusColor() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("i.()I", new Object[]{this})).intValue();
        }

        return ContextCompat.getColor(this, R.color.theme_color_dark);
    }

    @Override
    public boolean isLightStatusBar() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("f.()Z", new Object[]{this})).booleanValue();
        }

        // Always false, so the base never takes the light status bar variant for this screen.
        return false;
    }

    @Override
    public void onBackPressed() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onBackPressed.()V", new Object[]{this});
            return;
        }

        // Back presses go only to the UI. super.onBackPressed is not called here, so whether the
        // screen closes depends on the UI.
        getUi().onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onRequestPermissionsResult.(I[Ljava/lang/String;[I)V", new Object[]{this, new Integer(requestCode), permissions, grantResults});
            return;
        }

        // The UI handles the result before the base class does.
        getUi().onPermissionResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void finish() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("finish.()V", new Object[]{this});
            return;
        }

        // overridePendingTransition has to follow finish to replace the exit animation. Enter 0
        // means no enter animation, and the leaving screen uses push_right_out.
        super.finish();
        overridePendingTransition(0, R.anim.push_right_out);
    }
}
