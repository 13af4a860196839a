package com.alibaba.security.biometrics.logic.view.widget.dialog;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 弹窗模式的遮罩提示：关闭或取消时通知监听
 */
public class MaskDialogView extends FrameLayout {
    public interface DialogListener {
        void onDismiss();

        void onCancel();
    }

    public MaskDialogView(Context context) {
        super(context);
    }
}
