/*
 * Cart item subclass with no extra state, drawn by InvalidGoodsHolder.
 */
package app.media;

import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

public class PlainCartItemComponent extends CartItemComponent {

    public PlainCartItemComponent(CartFrom from) {
        super(from);
    }

}
