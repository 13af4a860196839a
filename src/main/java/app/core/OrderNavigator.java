package app.core;

import android.content.Context;

import com.taobao.android.nav.Nav;

/**
 * Opens the buyer's order list (written from its caller, PartSuccessHandler), by the link the
 * order list screen is declared with and the trade test page opens it by.
 */
public class OrderNavigator {

    public static void open(Context context) {
        Nav.from(context).toUri("shopapp://m.shop.example/order/list");
    }
}
