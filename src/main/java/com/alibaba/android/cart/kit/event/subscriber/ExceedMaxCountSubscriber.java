/*
 * Warns the user when the engine's CountLimitInfo service reports that its limit is reached. The
 * message comes from the cart engine config key exceedMaxCountTips, and without it no dialog is
 * shown. Confirm clears the limit flag, while cancel only dismisses and leaves the flag set.
 * onProcess returns FAILURE on every path, including after showing the dialog.
 */
package com.alibaba.android.cart.kit.event.subscriber;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.alibaba.android.cart.kit.core.CartEvent;
import com.alibaba.android.cart.kit.core.CartEventHandler;
import com.taobao.android.trade.event.EventResult;
import com.taobao.homeai.R;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngine;

import app.media.WidgetFactory;
import app.media.AlertDialogBuilder;
import app.media.CountLimitInfo;

public class ExceedMaxCountSubscriber extends CartEventHandler{
    @Override
    public EventResult onProcess(CartEvent event) {
        CountLimitInfo interceptor = event.getEngine().getService(CountLimitInfo.class);
        if(interceptor !=null && interceptor.isLimitReached()){
            String string = null;
            // Any exception while reading the config is swallowed and treated like a missing tip.
            try {
                string = CartEngine.getInstance(event.getEngine().getCartFrom()).getConfig().getString("exceedMaxCountTips");
            } catch (Exception e) {
            }
            if(TextUtils.isEmpty(string)) {
                return EventResult.FAILURE;
            }
            AlertDialogBuilder alertDialog = WidgetFactory.newAlertDialog(event.getContext());

            alertDialog.setConfirmButtonText(R.string.ack_dialog_promotion_changed_ok);
            alertDialog.setCancelButtonText(R.string.ack_dialog_promotion_count_no_reminder);
            alertDialog.setTitleResId(R.string.ack_dialog_promotion_count);
            alertDialog.setMessage(string);
            alertDialog.setButtonListener(new AlertDialogBuilder.ButtonListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    dialogInterface.dismiss();
                }

                @Override
                public void onConfirm(DialogInterface dialogInterface) {
                      // With the flag cleared, later events of this kind show nothing until
                      // something sets the limit again.
                      interceptor.setLimitReached(false);
                    dialogInterface.dismiss();
                }
            });

            alertDialog.show();
        }

        return EventResult.FAILURE;
    }
}
