package com.alipay.mobile.verifyidentity.ui;

import android.content.DialogInterface;

/**
 * What a verify page answers to its module: toasts, a progress dialog and alerts.
 */
public interface ActivityResponsable {
    void toast(String msg, int length);

    void showProgressDialog(String msg);

    void showProgressDialog(String msg, boolean cancelable, DialogInterface.OnCancelListener listener);

    void showProgressDialog(String msg, boolean cancelable, DialogInterface.OnCancelListener listener, boolean createNew);

    void dismissProgressDialog();

    void alert(String title, String msg, String okBtnText, DialogInterface.OnClickListener okLis,
               String cancelBtnText, DialogInterface.OnClickListener cancelLis);

    void alert(String title, String msg, String okBtnText, DialogInterface.OnClickListener okLis,
               String cancelBtnText, DialogInterface.OnClickListener cancelLis, Boolean useDefaultBackOperation);
}
