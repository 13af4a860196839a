// The message UI kit's widget manager (com.taobao.message.uikit.widget.CommonWidgetManager): hands out the customizer that makes the pages' dialogs, here the app's material dialog
package com.taobao.message.uikit.widget;

import android.app.Dialog;
import android.content.Context;

import com.alibaba.mobileim.aop.custom.IDialogCb;
import com.taobao.uikit.extend.component.unify.Dialog.DialogAction;
import com.taobao.uikit.extend.component.unify.Dialog.TBMaterialDialog;

/**
 * Hands out the customizer that makes the message pages' common widgets: the app's material
 * dialog.
 */
public class CommonWidgetManager {

    private static final CommonWidgetManager instance = new CommonWidgetManager();

    private final ICommonWidgetCustomizer customizer = new ICommonWidgetCustomizer() {
        @Override
        public Dialog createDialog(Context context, String title, String content, String confirmText,
                                   String cancelText, boolean cancelable, final IDialogCb callback) {
            TBMaterialDialog.Builder builder = new TBMaterialDialog.Builder(context).content(content)
                    .positiveText(confirmText).cancelable(cancelable)
                    .onPositive(new TBMaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(TBMaterialDialog dialog, DialogAction which) {
                            callback.onConfirm(dialog);
                        }
                    });
            if (title != null) {
                builder.title(title);
            }
            if (cancelText != null) {
                builder.negativeText(cancelText).onNegative(new TBMaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(TBMaterialDialog dialog, DialogAction which) {
                        callback.onCancel(dialog);
                    }
                });
            }
            return builder.build();
        }
    };

    public static CommonWidgetManager getInstance() {
        return instance;
    }

    public ICommonWidgetCustomizer getCustomizer() {
        return customizer;
    }
}
