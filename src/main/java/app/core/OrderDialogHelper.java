/*
 * Shows order-related message dialogs that end the current activity however the user leaves them.
 * Each method builds an OrderDialogFragment, attaches listeners that call finish() when the
 * context is an Activity, and shows the dialog through the support fragment manager. If showing
 * throws, for example because the context is not an AppCompatActivity and the cast fails, a toast
 * with the same message is shown and the activity is finished right away.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.taobao.homeai.trade.order.fragment.OrderDialogFragment;
import com.taobao.homeai.view.CustomToast;

public class OrderDialogHelper {

    public static void showOrderDialog(final Context context, String message, String fragmentTag) {
        OrderDialogFragment dialogFragment = OrderDialogFragment.newInstance(message, "我知道了", false);
        dialogFragment.setConfirmListener(new OrderDialogFragment.ConfirmListener() {
            @Override
            public void onConfirm() {
                if(context instanceof Activity){
                    ((Activity) context).finish();
                }
            }
        });
        try{
            // The cast is inside the try, so a context that is not an AppCompatActivity takes the
            // toast path instead of crashing.
            dialogFragment.show(((AppCompatActivity)context).getSupportFragmentManager(), fragmentTag);
        } catch (Exception e){
            CustomToast.makeText(context, message).show();
            if(context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }

    public static void showNoAddressDialog(final Context context, String message) {
        OrderDialogFragment noAddressDialog = OrderDialogFragment.newInstance(message);
        noAddressDialog.setConfirmListener(new OrderDialogFragment.ConfirmListener() {
            @Override
            public void onConfirm() {
                // Confirm calls ActivityNavigator.navigate with 69 and then finishes; the null
                // check guards only the navigation, because instanceof is already false for null.
                if(context!=null) ActivityNavigator.navigate(context, new Bundle(), 69);
                if(context instanceof Activity){
                    ((Activity) context).finish();
                }
            }
        });
        // Cancel only finishes the activity, without navigating anywhere.
        noAddressDialog.setCancelListener(new OrderDialogFragment.CancelListener() {
            @Override
            public void onCancel() {
                if(context instanceof Activity){
                    ((Activity) context).finish();
                }
            }
        });
        try{
            noAddressDialog.show(((AppCompatActivity)context).getSupportFragmentManager(), "NoAddressFragment");
        } catch (Exception e){
            CustomToast.makeText(context, message).show();
            if(context instanceof Activity){
                ((Activity) context).finish();
            }
        }
    }
}
