/*
 * Builds and shows a confirm dialog: alertConfirm inflates a layout, fills its title and content
 * views from an AlertModel and hands that view, with a single button, to an IDialogHelper. The
 * Context passed in must be an Activity, because it is cast before the helper is called.
 */
package com.ali.user.mobile.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ali.user.mobile.helper.IDialogHelper;
import com.ali.user.mobile.model.AlertModel;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public class AlertUtil {

    public static transient volatile IpChange $ipChange;

    public static void alertConfirm(Context context, AlertModel alertModel, IDialogHelper dialogHelper) {
        IpChange ipChange = $ipChange;
        // When the static $ipChange holds an instance, the whole call is forwarded through
        // ipc$dispatch with its arguments, and none of the dialog code below runs.
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("alertConfirm.(Landroid/content/Context;Lcom/ali/user/mobile/model/AlertModel;Lcom/ali/user/mobile/helper/IDialogHelper;)V", new Object[]{context, alertModel, dialogHelper});
            return;
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.aliuser_alert_confirm_dialog, null);
        TextView titleView = (TextView) contentView.findViewById(R.id.dialog_title);
        TextView contentTV = (TextView) contentView.findViewById(R.id.dialog_content);
        // A null or empty title keeps the layout's own title text, but content is skipped only
        // when null, so an empty content string still replaces it.
        if (!TextUtils.isEmpty(alertModel.title)) {
            titleView.setText(alertModel.title);
        }
        if (alertModel.content != null) {
            contentTV.setText(alertModel.content);
        }
        dialogHelper.alert((Activity) context, "", contentView, context.getString(R.string.aliuser_i_know), new DialogInterface.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Apart from the forward, the button's handler has no body, so pressing it runs no
                // code here.
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[]{this, dialog, new Integer(which)});
                }
            }
        }, null, null, false, null);
    }
}
