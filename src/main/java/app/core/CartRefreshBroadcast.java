/*
 * Sends an in-process broadcast with action cartRefreshData carrying the CartFrom value under
 * cart_from; only receivers registered with LocalBroadcastManager for that action get it. A null
 * Context sends nothing.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

public class CartRefreshBroadcast {

    public static String refreshAction = "cartRefreshData";
    public static String fromKey = "cart_from";

    public static void sendRefresh(Context context, CartFrom from) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(refreshAction);
        intent.putExtra(fromKey, from);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

}
