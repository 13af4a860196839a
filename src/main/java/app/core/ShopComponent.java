/*
 * Wraps the SDK's business ShopComponent, which has the same simple name as this class and so is
 * written fully qualified. The reference starts null and is stored as given by setShop.
 */
package app.core;

import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

public class ShopComponent extends Component {
    public ShopComponent(CartFrom cartFrom) {
        super(cartFrom);
    }

    private com.taobao.wireless.trade.mcart.sdk.co.biz.ShopComponent shop;
    private boolean expanded = false;

    public com.taobao.wireless.trade.mcart.sdk.co.biz.ShopComponent getShop() {
        return shop;
    }

    public void setShop(com.taobao.wireless.trade.mcart.sdk.co.biz.ShopComponent shop) {
        this.shop = shop;
    }
}
