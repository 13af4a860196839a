/*
 * Keeps a count, starting at zero, and an enabled flag, starting false, for a cart Component.
 */
package app.core;

import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

public class ToggleCountComponent extends Component {

    public ToggleCountComponent(CartFrom cartFrom) {
        super(cartFrom);
    }

    private boolean enabled = false;
    private int count = 0;

    /**
     * The boxed Boolean is unboxed on assignment, so passing null throws a NullPointerException.
     */
    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int number) {
        this.count = number;
    }
}
