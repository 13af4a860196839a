/*
 * Shows a tip or error message in a short, centered system Toast built from the same toast layout
 * as PopupToast, for any Context.
 */
package com.taobao.android.detail.core.detail.widget.toast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public class TipToast {
    public static transient volatile IpChange $ipChange;
    public static final int TYPE_ERROR = 2;
    public static final int TYPE_INFO = 1;
    /**
     * Kept as a plain reference for the lifetime of this object, unlike PopupToast's weak one.
     */
    private Context context;
    private Toast toast;
    private ToastView toastView;

    public TipToast(Context context) {
        this.context = context;
        View root = LayoutInflater.from(context).inflate(R.layout.x_detail_dialog_toast, null);
        this.toastView = (ToastView) root.findViewById(R.id.view_detail_toast);
        this.toast = new Toast(this.context);
        // Duration 0 is Toast.LENGTH_SHORT; gravity 17 is Gravity.CENTER with no offset.
        this.toast.setDuration(0);
        this.toast.setGravity(17, 0, 0);
        this.toast.setView(root);
    }

    public void a(String message, int type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;I)V", new Object[]{this, message, new Integer(type)});
            return;
        }
        // The text is set before show(); types other than 1 and 2 show the toast again with its
        // previous content.
        switch (type) {
            case 1:
                this.toastView.showTip(message);
                break;
            case 2:
                this.toastView.showError(message);
                break;
        }
        this.toast.show();
    }
}
