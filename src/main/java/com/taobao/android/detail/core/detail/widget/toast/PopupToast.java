/*
 * Shows a message in a centered PopupWindow over a DetailCoreActivity, as a tip or an error, and
 * hides it again. The constructor inflates the toast layout once and wraps it in a popup.
 * a(String, int) picks the parent view, shows the popup and then fills the ToastView, and a()
 * dismisses it. A context that is not a DetailCoreActivity, or one already collected, makes
 * a(String, int) do nothing.
 */
package com.taobao.android.detail.core.detail.widget.toast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.homeai.R;

import java.lang.ref.WeakReference;

public class PopupToast {
    /**
     * While null, both methods run their own bodies; once set, they pass the call and its
     * arguments to it instead.
     */
    public static transient volatile IpChange $ipChange;
    public static final int TYPE_ERROR = 2;
    public static final int TYPE_INFO = 1;
    /**
     * Weak, so a lingering toast does not keep the activity alive; once collected, get() returns
     * null and fails the instanceof check.
     */
    private WeakReference<Context> activityRef;
    private PopupWindow popupWindow;
    private ToastView toastView;

    public PopupToast(Context context) {
        this.activityRef = new WeakReference<>(context);
        View anchor = LayoutInflater.from(context).inflate(R.layout.x_detail_dialog_toast, null);
        this.toastView = (ToastView) anchor.findViewById(R.id.view_detail_toast);
        // Wraps the content in both dimensions (-2 is WRAP_CONTENT) and is focusable;
        // setTouchable(false) below keeps it from handling touches.
        this.popupWindow = new PopupWindow(anchor, -2, -2, true);
        this.popupWindow.setTouchable(false);
    }

    public void a(String message, int type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;I)V", new Object[]{this, message, new Integer(type)});
        } else if (this.activityRef.get() instanceof DetailCoreActivity) {
            DetailCoreActivity activity = (DetailCoreActivity) this.activityRef.get();
            View parent = activity.getContentView();
            // Show over the dialog fragment instead when it is visible.
            try {
                // A null anywhere in this chain throws, and the catch then keeps the content view
                // as parent.
                if (activity.getController().dialogFragment != null && activity.getController().dialogFragment.getDialog().getWindow().getDecorView().getVisibility() == View.VISIBLE) {
                    parent = activity.getController().dialogFragment.getView();
                }
            } catch (Throwable th) {
            }
            // Gravity 17 is Gravity.CENTER with no offset, so the popup sits in the middle of the
            // chosen parent.
            this.popupWindow.showAtLocation(parent, 17, 0, 0);
            // Types other than TYPE_INFO and TYPE_ERROR show the popup with whatever the ToastView
            // last held.
            switch (type) {
                case 1:
                    this.toastView.showTip(message);
                    return;
                case 2:
                    this.toastView.showError(message);
                    return;
                default:
                    return;
            }
        }
    }

    public void a() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Any Throwable from isShowing or dismiss is swallowed, so a() does not throw to its
            // caller.
            try {
                if (this.popupWindow != null && this.popupWindow.isShowing()) {
                    this.popupWindow.dismiss();
                }
            } catch (Throwable th) {
            }
        } else {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        }
    }
}
