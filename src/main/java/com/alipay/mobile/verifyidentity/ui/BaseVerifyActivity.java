/*
 * Base activity for verification screens that applies a translucent theme, locks portrait
 * orientation and binds itself to a module and module context supplied by an ActivityHelper.
 * Lifecycle callbacks (resume, pause, new intent, finish) and the toast, progress-dialog and alert
 * calls shown here are forwarded to that helper, which holds the dialog state. An activity without
 * a module is finished unless its class name is whitelisted, and one whose module task can no
 * longer continue is finished as well. The helper is created in onCreate, so every forwarding
 * method depends on onCreate having run first.
 */
package com.alipay.mobile.verifyidentity.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.alipay.mobile.verifyidentity.engine.MicroModuleContext;
import com.alipay.mobile.verifyidentity.log.VerifyLogCat;
import com.alipay.mobile.verifyidentity.module.MicroModule;
import com.alipay.mobile.verifyidentity.ui.helper.ActivityHelper;
import com.alipay.mobile.verifyidentity.ui.helper.DialogHelper;
import com.taobao.homeai.R;

public abstract class BaseVerifyActivity extends AdapterActivity implements ActivityResponsable {
    public MicroModule mModule;
    public MicroModuleContext mMicroModuleContext;
    private ActivityHelper activityHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it is in place before the window is built.
        setTheme(R.style.VITranslucentBaseTheme);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The helper must exist before the module lookups below and before any forwarding method
        // is called.
        activityHelper = new ActivityHelper(this);
        mModule = activityHelper.getModule();
        mMicroModuleContext = activityHelper.getMicroModuleContext();
        if (mModule == null) {
            // Whitelisted activities may run without a module
            if (ActivityHelper.isInWhiteList(getClass().getName())) {
                // Returning here skips the task check and leaves mModule null, so subclasses of
                // whitelisted activities must cope with a null module.
                return;
            }
            // A replacement module is assigned before finishing because finish() does not end
            // onCreate; the task check below still runs and needs a module to query.
            mModule = activityHelper.whenModuleIsNull();
            finish();
        }
        if (!MicroModuleContext.getInstance().canTaskContinue(mModule.getTask())) {
            VerifyLogCat.e(getClass().getSimpleName(), "Activity所属Task已经过期，直接销毁");
            // finish() only schedules the close, so onCreate still returns normally afterwards.
            finish();
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Exceptions thrown while setting the orientation are printed and swallowed, so the
        // activity keeps running with its current orientation.
        try {
            super.setRequestedOrientation(requestedOrientation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        activityHelper.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        activityHelper.onPause();
    }

    @Override
    public void finish() {
        // The helper is notified before the platform finish; the zero transition afterwards
        // suppresses the exit animation.
        activityHelper.finish();
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        activityHelper.onNewIntent(intent);
    }

    @Override
    public void toast(String msg, int length) {
        activityHelper.toast(msg, length);
    }

    public void toast(String msg, int length, int gravity) {
        activityHelper.toast(msg, length, gravity);
    }

    @Override
    public void showProgressDialog(String msg) {
        activityHelper.showProgressDialog(msg);
    }

    @Override
    public void showProgressDialog(String msg, boolean cancelable,
                                   DialogInterface.OnCancelListener listener) {
        activityHelper.showProgressDialog(msg, cancelable, listener);
    }

    @Override
    public void showProgressDialog(String msg, boolean cancelable,
                                   DialogInterface.OnCancelListener listener, boolean createNew) {
        activityHelper.showProgressDialog(msg, cancelable, listener, createNew);
    }

    @Override
    public void dismissProgressDialog() {
        activityHelper.dismissProgressDialog();
    }

    @Override
    public void alert(String title, String msg, String okBtnText,
                      DialogInterface.OnClickListener okLis, String cancelBtnText,
                      DialogInterface.OnClickListener cancelLis) {
        activityHelper.alert(title, msg, okBtnText, okLis, cancelBtnText, cancelLis);

    }

    public void alert(String title, String msg, String okBtnText,
                      DialogInterface.OnClickListener okLis, String cancelBtnText,
                      DialogInterface.OnClickListener cancelLis, Bundle dataBundle) {
        activityHelper.alert(title, msg, okBtnText, okLis, cancelBtnText, cancelLis, dataBundle);

    }

    @Override
    public void alert(String title, String msg, String okBtnText,
                      DialogInterface.OnClickListener okLis, String cancelBtnText,
                      DialogInterface.OnClickListener cancelLis, Boolean useDefaultBackOperation) {
        activityHelper.alert(title, msg, okBtnText, okLis, cancelBtnText, cancelLis,
            useDefaultBackOperation);
    }

    /**
     * Reads the dialog state from the helper's DialogHelper, the same one returned by
     * getDialogHelper below.
     */
    public boolean isDialogShowing(){
        return activityHelper.getDialogHelper().isDialogShowing();
    }


    public DialogHelper getDialogHelper(){
        return activityHelper.getDialogHelper();
    }

}
