/*
 * Shows a dialog in which the user can type a cart item's quantity or step it up and down, and
 * applies the value to the item on confirm. onProcess stores the item, engine and activity in
 * fields. showDialog builds the dialog and wires one shared click listener to its four buttons.
 * updateViews loads the step, limits, current quantity and unit from the item. On each click the
 * listener re-reads the edit text and checks it against the limits that updateViews loaded last.
 */
package com.alibaba.android.cart.kit.event.subscriber;

import com.taobao.wireless.trade.mcart.sdk.utils.LogFacade;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.CartEventHandler;
import com.alibaba.android.cart.kit.core.CartEvent;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.trade.event.EventResult;
import com.taobao.homeai.R;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartItem;

import app.media.CustomDialog;
import app.media.WidgetFactory;
import app.core.CartConfigLookup;

public class ShowQuantityDialogSubscriber extends CartEventHandler {
    public static transient volatile IpChange $ipChange;

    /**
     * Each showDialog replaces this dialog and its views, and the listener always works on the
     * latest ones.
     */
    private CustomDialog dialog;

    private EditText quantityEdit;

    private TextView unitText;

    /**
     * Set from the item's multiple in updateViews; an accepted quantity must be a multiple of it.
     */
    private int step;

    private int maxQuantity;

    private int minQuantity;

    private CartItem component;

    private AbsCartEngine cartContext;

    private Activity activity;

    /**
     * One listener serves all four buttons, told apart by view id. Empty text counts as 0, and
     * text that is not a valid int is logged and otherwise ignored.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onClick(View v) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            } else if (v.getId() == R.id.dialog_buttons_ok) {
                // This stays 0 when the number is accepted, so no toast is shown in that case.
                int errorMsgId = 0;
                try {
                    String current = quantityEdit.getText().toString();
                    int num = 0;
                    if (!TextUtils.isEmpty(current)) {
                        num = Integer.parseInt(current);
                    }
                    // The checks run in order: above max, below min, then not a multiple of step.
                    // Too high or too low puts the item's current quantity back in the field,
                    // while a non-multiple puts the step itself there. For example, with step 2,
                    // min 2 and max 10, an input of 7 fails only the multiple test and the field
                    // shows 2.
                    if (num > maxQuantity) {
                        errorMsgId = R.string.ack_msg_cannot_buy_more;
                        quantityEdit.setText(component.getQuantity().getQuantity() + "");
                    } else if (num < minQuantity) {
                        errorMsgId = R.string.ack_msg_cannot_reduce;
                        if (component != null && component.getQuantity() != null) {
                            quantityEdit.setText(component.getQuantity().getQuantity() + "");
                        }
                    } else if (num % step != 0) {
                        errorMsgId = R.string.ack_msg_must_multiple;
                        if (component.getQuantity() != null) {
                            quantityEdit.setText(step + "");
                        }
                    } else {
                        // Only a number that passes all three checks reaches the item.
                        component.setQuantity(num);
                        quantityEdit.setText(num + "");
                    }
                    if (errorMsgId != 0) {
                        WidgetFactory.showToastResource(activity, errorMsgId, Toast.LENGTH_SHORT);
                    }
                    // OK closes the dialog whether or not the value was accepted. A parse failure
                    // jumps past this line, so the dialog stays open.
                    dialog.dismiss();
                } catch (NumberFormatException e) {
                    LogFacade.logError("ShowQuantityDialogSubscriber", e.toString());
                }
            } else if (v.getId() == R.id.imagebutton_dialog_num_increase) {
                try {
                    String current = quantityEdit.getText().toString();
                    int currentQuantity = 0;
                    if (!TextUtils.isEmpty(current)) {
                        currentQuantity = Integer.parseInt(current);
                    }

                    // The value goes up by one step and is written only if it stays within max.
                    // For example, 8 with step 2 and max 9 gives 10, so the field keeps 8 and a
                    // toast is shown.
                    currentQuantity += step;
                    if (currentQuantity <= maxQuantity) {
                        quantityEdit.setText(currentQuantity + "");
                    } else {
                        WidgetFactory.showToast(activity, activity.getResources().getString(R.string.ack_msg_cannot_buy_more),
                                Toast.LENGTH_SHORT);
                    }
                } catch (NumberFormatException e) {
                    LogFacade.logError("ShowQuantityDialogSubscriber", e.toString());
                }

            } else if (v.getId() == R.id.imagebutton_dialog_num_decrease) {
                try {
                    String current = quantityEdit.getText().toString();
                    int currentQuantity = 0;
                    if (!TextUtils.isEmpty(current)) {
                        currentQuantity = Integer.parseInt(current);
                    }

                    currentQuantity -= step;
                    // A value still above max, such as one typed by hand, is pulled down to the
                    // largest multiple of step that does not exceed max. With step 2 and max 9, 12
                    // − 2 = 10, and then (9 / 2) * 2 = 8.
                    if (currentQuantity > maxQuantity){
                        currentQuantity = (maxQuantity / step) * step;
                    }
                    // A result below min leaves the field unchanged and shows a toast instead.
                    if (currentQuantity >= minQuantity) {
                        quantityEdit.setText(currentQuantity + "");
                    } else {
                        WidgetFactory.showToast(activity, activity.getResources().getString(R.string.ack_msg_cannot_reduce),
                                Toast.LENGTH_SHORT);
                    }
                } catch (NumberFormatException e) {
                    LogFacade.logError("ShowQuantityDialogSubscriber", e.toString());
                }
            } else if (v.getId() == R.id.dialog_buttons_cancel) {
                dialog.dismiss();
            }
        }
    };

    @Override
    public EventResult onProcess(CartEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (EventResult) ipChange.ipc$dispatch("c.(Lcom/alibaba/android/cart/kit/core/f;)Lcom/taobao/android/trade/event/i;", new Object[]{this, event});
        } else if (event.getParam() == null) {
            return EventResult.FAILURE;
        } else {
            // The parameter is cast to CartItem without a type check; only null is rejected above.
            component = (CartItem) event.getParam();
            cartContext = event.getEngine();
            activity = cartContext.getActivity();
            showDialog();
            return EventResult.SUCCESS;
        }
    }

    private void showDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        dialog = WidgetFactory.newCustomDialog(activity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View dialogSubview = LayoutInflater.from(activity).inflate(R.layout.ack_dialog_edit_num, null);
        dialog.getDialog().setContentView(dialogSubview, layoutParams);
        dialog.getDialog().findViewById(R.id.imagebutton_dialog_num_increase).setOnClickListener(clickListener);
        dialog.getDialog().findViewById(R.id.imagebutton_dialog_num_decrease).setOnClickListener(clickListener);
        dialog.getDialog().findViewById(R.id.dialog_buttons_cancel).setOnClickListener(clickListener);
        Button confimrBtn = (Button) (dialog.getDialog().findViewById(R.id.dialog_buttons_ok));
        confimrBtn.setOnClickListener(clickListener);
        Window window = dialog.getDialog().getWindow();
        if (window != null) {
            // Asks for the soft keyboard to be shown when the dialog window gains focus.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        quantityEdit = (EditText) dialog.getDialog().findViewById(R.id.edittext_edit_num);
        unitText = (TextView) dialog.getDialog().findViewById(R.id.unit_edit_num);

        CartConfigLookup.exposeView(quantityEdit, "quantity_dialog_edit_text");
        CartConfigLookup.exposeView(confimrBtn, "quantity_dialog_ok_btn");

        // The fields are filled before show, so the dialog opens with the item's current quantity.
        updateViews();
        dialog.show();
    }

    public void updateViews() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }

        step = component.getQuantity().getMultiple();
        // The cast narrows the item's max to an int.
        maxQuantity = (int) component.getQuantity().getMax();
        minQuantity = component.getQuantity().getMin();
        quantityEdit.setText(component.getQuantity().getQuantity() +"");
        // The unit label is hidden when the item has no unit text.
        if (TextUtils.isEmpty(component.getQuantity().getUnit())) {
            unitText.setVisibility(View.GONE);
        } else {
            unitText.setText(component.getQuantity().getUnit());
            unitText.setVisibility(View.VISIBLE);
        }
        // Focus is moved to the quantity field so that typing goes there directly.
        quantityEdit.setFocusable(true);
        quantityEdit.setFocusableInTouchMode(true);
        quantityEdit.requestFocus();
    }

}
