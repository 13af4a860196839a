/*
 * Adds no state to Component: it passes the CartFrom to the superclass constructor and carries the
 * static $ipChange hook with its ipc$super fallback.
 */
package app.media;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

public class BaseCartComponent extends Component {
    public static transient volatile IpChange $ipChange;

    public BaseCartComponent(CartFrom cartFrom) {
        super(cartFrom);
    }

    /**
     * Always throws InstantReloadException with the requested method name and its hashCode,
     * because no method name is matched here.
     */
    public static Object ipc$super(BaseCartComponent instance, String method, Object... args) throws InstantReloadException {
        method.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", method,
                Integer.valueOf(method.hashCode()), "tb/agj"));
    }
}
