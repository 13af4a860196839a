/*
 * Shop-level cart component holding ShopComponent business data; EditableCartBizComponent reads
 * that data's cart id as its state key.
 */
package app.media;

import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ShopComponent;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

/**
 * 购物车店铺组件
 */
public class CartBizComponent extends Component {


    private ShopComponent bizInfo;

    private boolean loaded = false;

    public CartBizComponent(CartFrom from) {
        super(from);
    }

    public ShopComponent getBizInfo() {
        return bizInfo;
    }

    /**
     * May be left null, in which case EditableCartBizComponent falls back to its hash code for the
     * state key.
     */
    public void setBizInfo(ShopComponent bizInfo) {
        this.bizInfo = bizInfo;
    }
}
