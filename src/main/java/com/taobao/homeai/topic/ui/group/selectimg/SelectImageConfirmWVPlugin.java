/*
 * Provides a WindVane plugin whose show action opens a centered dialog that asks to confirm an
 * image change. The confirm button reports success through the WVCallBackContext and closes the
 * dialog. The cancel button only closes it, so the caller gets no callback. SelectImageActivity
 * passes this class to n.a as confirmDialog when a logo change is allowed.
 */
package com.taobao.homeai.topic.ui.group.selectimg;

import android.app.Dialog;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.c;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.homeai.foundation.utils.DensityUtils;

public class SelectImageConfirmWVPlugin extends c {
    public static transient volatile IpChange $ipChange;

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // When the static hook is set, the call and its Boolean result go through it, and no
            // dialog is built.
            return (Boolean) ipChange.ipc$dispatch("execute.(Ljava/lang/String;Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)Z", new Object[]{this, action, params, callback});
        } else if ("show".equals(action)) {
            // mContext is inherited rather than declared here, and it becomes the dialog's
            // context.
            Dialog dialog = new Dialog(this.mContext);
            // The feature must be requested before setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_confirm_change_image);
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog_confirm_change);
            // The dialog is shown before it is sized, and the decor view paddings are read
            // afterwards so the final size can include them.
            dialog.show();
            View decorView = dialog.getWindow().getDecorView();
            int paddingTop = decorView.getPaddingTop();
            int paddingBottom = decorView.getPaddingBottom();
            int paddingLeft = decorView.getPaddingLeft();
            int paddingRight = decorView.getPaddingRight();
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            // Copies the current window attributes so that only width, height and gravity change.
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            // The size is 286 by 160 dp plus the decor paddings. For example, if dp2px(286) is 858
            // and each side has 8 px, the width is 874 px.
            layoutParams.width = DensityUtils.dp2px(286.0f) + paddingLeft + paddingRight;
            layoutParams.height = DensityUtils.dp2px(160.0f) + paddingTop + paddingBottom;
            layoutParams.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(layoutParams);
            dialog.findViewById(R.id.dialog_confirm_change_image_cancel).setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                public void onClick(View view) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                        return;
                    }
                    // Cancel dismisses without using callback, so the plugin call reports neither
                    // success nor error.
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.dialog_confirm_change_image_confirm).setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                public void onClick(View view) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                        return;
                    }
                    // callback and dialog are captured from execute, and success is reported
                    // before the dialog is dismissed.
                    callback.success();
                    dialog.dismiss();
                }
            });
            // Returns true once the dialog is set up; the user's choice arrives later through
            // callback.
            return true;
        } else {
            return false;
        }
    }

    public static Object ipc$super(SelectImageConfirmWVPlugin plugin, String methodName, Object... args) throws InstantReloadException {
        // Every call throws because no method name is handled here; the hash computed on this line
        // is dropped, and the message computes it again.
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/topic/ui/group/selectimg/SelectImageConfirmWVPlugin"));
    }
}
