/*
 * Asks cart screens to reload by sending a local in-process broadcast. Receivers listen for
 * refreshAction and read the request source from the cartFromExtra extra.
 */
package app.media;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

public class CartRefreshBroadcaster {

    public static String refreshAction = "cartRefreshData";
    public static String cartFromExtra = "cart_from";

    public static void sendRefreshBroadcast(Context context, CartFrom cartFrom) {
        // A null context sends nothing.
        if (context == null) return;
        Intent refreshIntent = new Intent(refreshAction);
        refreshIntent.putExtra(cartFromExtra, cartFrom);
        LocalBroadcastManager.getInstance(context).sendBroadcast(refreshIntent);
    }
}
