/*
 * Inflates the toast layout once per instance and reuses it: showMessage fills the embedded
 * ToastView as a tip or an error, then shows a short system Toast centred on screen.
 */
package com.taobao.android.detail.core.detail.widget.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.taobao.homeai.R;

public class SystemToast {

  public static final int TYPE_INFO = 1;
  public static final int TYPE_ERROR = 2;

  private Context context;
  private Toast toast;
  private ToastView toastView;

  public SystemToast(Context context) {
    this.context = context;
    View view = LayoutInflater.from(context).inflate(R.layout.x_detail_dialog_toast, null);
    toastView = (ToastView) view.findViewById(R.id.view_detail_toast);
    toast = new Toast(this.context);
    toast.setDuration(Toast.LENGTH_SHORT);
    toast.setGravity(Gravity.CENTER, 0, 0);
    toast.setView(view);

  }

  public void showMessage(String str, int msgType) {
    switch (msgType) {
      case TYPE_INFO:
        toastView.showTip(str);
        break;
      case TYPE_ERROR:
        toastView.showError(str);
        break;
    }
    // Any msgType other than the two constants leaves the view's previous text in place, but the
    // toast is still shown.
    toast.show();
  }
}
