// Stand-in for the verify SDK's page helper (com.alipay.mobile.verifyidentity.ui.helper.ActivityHelper): finds a page's module in the engine by the intent's verifyId, makes it the engine's top page while it is shown, and shows its dialogs through DialogHelper.
package com.alipay.mobile.verifyidentity.ui.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import com.alipay.mobile.verifyidentity.engine.MicroModuleContext;
import com.alipay.mobile.verifyidentity.log.VerifyLogCat;
import com.alipay.mobile.verifyidentity.module.MicroModule;

public class ActivityHelper {
    private final Activity activity;
    private final DialogHelper dialogHelper;

    public ActivityHelper(Activity activity) {
        this.activity = activity;
        this.dialogHelper = new DialogHelper(activity);
    }

    public MicroModule getModule() {
        return MicroModuleContext.getInstance().findModule(activity.getIntent().getStringExtra("verifyId"));
    }

    public MicroModuleContext getMicroModuleContext() {
        return MicroModuleContext.getInstance();
    }

    /** Pages that may run without a module; none here. */
    public static boolean isInWhiteList(String className) {
        return false;
    }

    /** A page opened without its module ends: it gets an empty module of no task. */
    public MicroModule whenModuleIsNull() {
        VerifyLogCat.e("ActivityHelper", activity.getClass().getSimpleName() + " has no module");
        return new MicroModule(null, null, null, null);
    }

    public void onResume() {
        MicroModuleContext.getInstance().setTopPage(this);
    }

    public void onPause() {
    }

    public void finish() {
        dialogHelper.dismiss();
        MicroModuleContext.getInstance().removeTopPage(this);
    }

    public void onNewIntent(Intent intent) {
        activity.setIntent(intent);
    }

    public void toast(String msg, int length) {
        dialogHelper.toast(msg, length);
    }

    public void toast(String msg, int length, int gravity) {
        Toast toast = Toast.makeText(activity, msg, length);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    public void showProgressDialog(String msg) {
        dialogHelper.showProgressDialog(msg, false, null);
    }

    public void showProgressDialog(String msg, boolean cancelable, DialogInterface.OnCancelListener listener) {
        dialogHelper.showProgressDialog(msg, cancelable, listener);
    }

    public void showProgressDialog(String msg, boolean cancelable, DialogInterface.OnCancelListener listener, boolean createNew) {
        dialogHelper.showProgressDialog(msg, cancelable, listener);
    }

    public void dismissProgressDialog() {
        dialogHelper.dismissProgressDialog();
    }

    public void alert(String title, String msg, String okBtnText, DialogInterface.OnClickListener okLis,
                      String cancelBtnText, DialogInterface.OnClickListener cancelLis) {
        dialogHelper.alert(title, msg, okBtnText, okLis, cancelBtnText, cancelLis, false);
    }

    public void alert(String title, String msg, String okBtnText, DialogInterface.OnClickListener okLis,
                      String cancelBtnText, DialogInterface.OnClickListener cancelLis, Bundle dataBundle) {
        dialogHelper.alert(title, msg, okBtnText, okLis, cancelBtnText, cancelLis, false);
    }

    public void alert(String title, String msg, String okBtnText, DialogInterface.OnClickListener okLis,
                      String cancelBtnText, DialogInterface.OnClickListener cancelLis, Boolean useDefaultBackOperation) {
        dialogHelper.alert(title, msg, okBtnText, okLis, cancelBtnText, cancelLis, Boolean.TRUE.equals(useDefaultBackOperation));
    }

    public DialogHelper getDialogHelper() {
        return dialogHelper;
    }
}
