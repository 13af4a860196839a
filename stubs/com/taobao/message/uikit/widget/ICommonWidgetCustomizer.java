// The message UI kit's widget customizer (com.taobao.message.uikit.widget.ICommonWidgetCustomizer): makes a dialog from its texts, as its callers ask
package com.taobao.message.uikit.widget;

import android.app.Dialog;
import android.content.Context;

import com.alibaba.mobileim.aop.custom.IDialogCb;

/**
 * Makes the message pages' common widgets in the app's look.
 */
public interface ICommonWidgetCustomizer {

    /**
     * A dialog with the given texts (a null title or cancel text leaves that part out); its buttons
     * answer the callback with the dialog.
     */
    Dialog createDialog(Context context, String title, String content, String confirmText, String cancelText,
                        boolean cancelable, IDialogCb callback);
}
