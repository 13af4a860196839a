/*
 * Cart component carrying a single label string, which stays null until setLabel is called; the
 * view registry draws it with EmptyListHolder.
 */
package app.media;

import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

/**
 * 购物车标签组件
 */
public class CartLabelComponent extends Component {

    private String label = null;

    public CartLabelComponent(CartFrom from) {
        super(from);
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

}
