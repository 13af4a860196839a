/*
 * Holds one cart item's view state next to its CartItem business object and passes the CartFrom
 * source up to the SDK Component. Each accessor reads or writes its field directly, with no
 * checks.
 */
package app.core;

import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartItem;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

public class BaseItemComponent extends Component {

    public BaseItemComponent(CartFrom cartFrom) {
        super(cartFrom);
    }

    /**
     * Stays null until setKey is called; nothing here derives it from the CartItem.
     */
    private String key = null;
    private boolean expanded = false;
    private boolean checked = false;
    private boolean locked = false;

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Null until setBiz is called; EditableItemComponent then falls back to its hash code for the
     * state key.
     */
    private CartItem biz;

    public CartItem getBiz() {
        return biz;
    }

    public void setBiz(CartItem biz) {
        this.biz = biz;
    }
}
