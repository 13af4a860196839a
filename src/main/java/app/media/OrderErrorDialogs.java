/*
 * Shared dialogs for purchase errors, each built on OrderDialogFragment and shown through the
 * context's support fragment manager. Confirm, and a failed show, finish the activity when the
 * context is one; a failed show first falls back to a toast with the same message.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.taobao.homeai.trade.order.fragment.OrderDialogFragment;
import com.taobao.homeai.view.HomeToast;

import app.core.ActivityNavigator;

/**
 * 购买链接错误提示窗口
 */

public class OrderErrorDialogs {

    /**
     * Builds the dialog from the message and "我知道了"; confirm closes the activity, no cancel
     * listener is set, and the caller's tag names the fragment.
     */
    public static void showErrorDialog(final Context context, String msg, String tag) {
        OrderDialogFragment dialogFragment = OrderDialogFragment.newInstance(msg, "我知道了", false);
        dialogFragment.setConfirmListener(new OrderDialogFragment.ConfirmListener() {
            @Override
            public void onConfirm() {
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        try {
            dialogFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), tag);
        } catch (Exception e) {
            HomeToast.makeText(context, msg).show();
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }

    /**
     * For an account with no address: confirm opens screen 69 with an empty bundle and then
     * finishes, while cancel just finishes.
     */
    public static void showErrorDialogAndExit(final Context context, String msg) {
        //账号下无地址
        OrderDialogFragment dialogFragment = OrderDialogFragment.newInstance(msg);
        dialogFragment.setConfirmListener(new OrderDialogFragment.ConfirmListener() {
            @Override
            public void onConfirm() {
                if (context != null) {
                    ActivityNavigator.navigate(context, new Bundle(), 69);
                }
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });

        dialogFragment.setCancelListener(new OrderDialogFragment.CancelListener() {
            @Override
            public void onCancel() {
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        // A context that is not an AppCompatActivity makes the cast throw, which lands in the
        // toast fallback.
        try {
            dialogFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "NoAddressFragment");
        } catch (Exception e) {
            HomeToast.makeText(context, msg).show();
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }

}
