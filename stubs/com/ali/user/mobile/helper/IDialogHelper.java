// Stand-in for the sign-in SDK's dialog helper (com.ali.user.mobile.helper.IDialogHelper), written from AlertUtil: shows an alert with a content view and its buttons.
package com.ali.user.mobile.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

public interface IDialogHelper {
    void alert(Activity activity, String title, View content, String positive, DialogInterface.OnClickListener positiveListener,
               String negative, DialogInterface.OnClickListener negativeListener, boolean cancelable,
               DialogInterface.OnCancelListener cancelListener);
}
