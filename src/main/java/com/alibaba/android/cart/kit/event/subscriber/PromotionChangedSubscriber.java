/*
 * Shows a non-cancelable alert when a promotion-changed event carries a StringPair, using key as
 * the title and value as the message. Blank parts are filled in place with a default string, so
 * the caller's pair object is changed. The listener's onCancel sends the list back to the top,
 * re-prepares the engine and dismisses the dialog.
 */
package com.alibaba.android.cart.kit.event.subscriber;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.CartEvent;
import com.alibaba.android.cart.kit.core.CartEventHandler;
import com.taobao.android.trade.event.EventResult;
import com.taobao.homeai.R;

import app.media.CartEvents;
import app.media.StringPair;
import app.media.WidgetFactory;
import app.media.AlertDialogBuilder;

/**
 * 促销变化 监听函数
 *
 */
public class PromotionChangedSubscriber extends CartEventHandler {

    @Override
    public EventResult onProcess(final CartEvent event) {
        Object object = event.getParam();
        if (object instanceof StringPair) {
            StringPair stringPair = (StringPair) object;

            // Both blanks get the same default string, so a pair with neither part set shows an
            // identical title and message.
            if (TextUtils.isEmpty(stringPair.key)) {
                stringPair.key = event.getContext().getString(R.string.ack_dialog_promotion_changed);
            }

            if (TextUtils.isEmpty(stringPair.value)) {
                stringPair.value = event.getContext().getString(R.string.ack_dialog_promotion_changed);
            }

            WidgetFactory.newAlertDialog(event.getContext())
                    .setTitle(stringPair.key)
                    .setMessage(stringPair.value)
                    .setCancelable(false)
                    .setConfirmButtonText(R.string.ack_dialog_promotion_changed_ok)
                    .setButtonListener(new AlertDialogBuilder.DismissButtonListener(){
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            // A bare back-to-top event with no param is posted on the engine's
                            // event center before prepare(true) is called and before the dialog is
                            // dismissed.
                            AbsCartEngine engine = event.getEngine();
                            CartEvent backEvent = CartEvent.CartEventBuilder.newBuilder(CartEvents.EVENT_BIZ_BACK_TO_LIST_TOP, engine).build();
                            engine.getEventCenter().post(backEvent);
                            engine.prepare(true);
                            dialogInterface.dismiss();
                        }
                    }).show();
            return EventResult.SUCCESS;
        }

        // Any other param type returns FAILURE and shows no dialog.
        return EventResult.FAILURE;
    }
}
