/*
 * Component base whose protected constructor passes null to the parent constructor.
 */
package app.media;

import com.taobao.wireless.trade.mcart.sdk.co.Component;

/**
 * 购物车组件基类
 */
public class CartComponentBase extends Component {
    protected CartComponentBase() {
        super(null);
    }
}
