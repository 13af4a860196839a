/*
 * Base view layer that keeps the activity and, once BaseMVPActivity sets it, the presenter, and
 * offers view lookup and a shared loading dialog. showLoading and hideLoading share the lazily
 * created dialog field, so either may be called repeatedly and in any order.
 */
package com.taobao.homeai.totalk.core.framework;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.view.WindowManager;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.view.LoadingDialog;

public abstract class BaseUI<T extends BasePresenter> implements UiLifecycle {

    public static transient volatile IpChange $ipChange;

    public T presenter;
    public BaseActivity activity;
    public LoadingDialog loadingDialog;

    public BaseUI(BaseActivity activity) {
        this.activity = activity;
    }

    public void setPresenter(T presenter) {
        this.presenter = presenter;

    }

    public T getPresenter() {
        return this.presenter;
    }

    public void showLoading() {
        // Created once and reused until hideLoading clears it; touches outside do not dismiss it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        try {
            // Repeated calls do not stack dialogs; a BadTokenException, raised when the activity's
            // window cannot host the dialog, is swallowed and the dialog stays hidden.
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (WindowManager.BadTokenException e) {
        }
    }

    public void hideLoading() {
        if (loadingDialog == null) {
            return;
        }
        // For a destroyed activity it returns early, and the field keeps the old dialog.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        try {
            loadingDialog.dismiss();
            // Cleared so the next showLoading builds a new dialog.
            loadingDialog = null;
        } catch (Throwable e) {
        }
    }

    public final <T extends View> T findView(@IdRes int id) {
        // Unchecked cast: a wrong target type shows up as a ClassCastException at the caller's
        // assignment, and an unknown id yields null.
        return (T) activity.findViewById(id);
    }

    public void onCreate(Bundle savedInstanceState) {

    }


    @Override
    public void onBackPressed() {

    }

    @Override
    public void onFinish() {

    }


}
