/*
 * Pairs a promotion business component with a shop business component on one cart Component. Both
 * start null, and each setter stores the given reference without checking it, so the getters can
 * return null.
 */
package app.core;

import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.biz.PromotionComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ShopComponent;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

public class BizDataComponent extends Component {
    public BizDataComponent(CartFrom cartFrom) {
        super(cartFrom);
    }

    private PromotionComponent itemBiz;
    private ShopComponent shopBiz;

    public ShopComponent getShopBiz() {
        return shopBiz;
    }

    public void setShopBiz(ShopComponent shopBiz) {
        this.shopBiz = shopBiz;
    }

    public PromotionComponent getItemBiz() {
        return itemBiz;
    }

    public void setItemBiz(PromotionComponent itemBiz) {
        this.itemBiz = itemBiz;
    }
}
