/*
 * Shows a tip or error message in a non-touchable PopupWindow centred over a detail page. The
 * window and its ToastView are built once in the constructor. showMessage anchors the window to
 * the activity root, or to a visible dialog fragment, before filling in the text. dismiss hides
 * the window.
 */
package com.taobao.android.detail.core.detail.widget.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.homeai.R;

import java.lang.ref.WeakReference;

public class ToastPopup {

  public static final int TYPE_INFO = 1;
  public static final int TYPE_ERROR = 2;

  private WeakReference<Context> contextRef;
  private ToastView toastView;
  private PopupWindow popupWindow;

  public ToastPopup(Context context) {
    contextRef = new WeakReference<>(context);
    View view = LayoutInflater.from(context).inflate(R.layout.x_detail_dialog_toast, null);
    toastView = (ToastView) view.findViewById(R.id.view_detail_toast);
    popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, true);
    popupWindow.setTouchable(false);
  }

  public void showMessage(String str, int msgType) {
    // Does nothing if the weak reference has been cleared or does not hold a DetailCoreActivity.
    if (contextRef.get() instanceof DetailCoreActivity) {
      DetailCoreActivity activity = (DetailCoreActivity) contextRef.get();
      View anchor = activity.getRootView();
      try {
        // anchor on the visible dialog instead of the activity when one is shown
        if (activity.k().dialogFragment != null && activity.k().dialogFragment.getDialog().getWindow().getDecorView().getVisibility() == View.VISIBLE) {
          anchor = activity.k().dialogFragment.getView();
        }
      } catch (Throwable e) {
      }
      // The window is shown before its text is set. An unknown msgType shows whatever text the
      // view last held.
      popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
      switch (msgType) {
        case TYPE_INFO:
          toastView.showTip(str);
          break;
        case TYPE_ERROR:
          toastView.showError(str);
          break;
      }
    }
  }

  public void dismiss() {
    // Calling this when nothing is showing has no effect, and errors from dismiss are swallowed.
    try {
      if (popupWindow != null && popupWindow.isShowing()) {
        popupWindow.dismiss();
      }
    } catch (Throwable e) {
    }
  }

}
