/*
 * A cart Component with no state of its own; it only forwards the CartFrom source to the base.
 */
package app.core;

import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

public class PlainComponent extends Component {
    public PlainComponent(CartFrom cartFrom) {
        super(cartFrom);
    }
}
