/*
 * Keeps an enabled flag and a count on top of the base cart Component, starting at false and 0.
 * setEnabled, getCount and setCount forward to the static $ipChange hook when it is set, and
 * otherwise use the private fields.
 */
package app.media;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

public class StatusComponent extends Component {
    public static transient volatile IpChange $ipChange;

    private boolean enabled = false;

    private int count = 0;

    public StatusComponent(CartFrom cartFrom) {
        super(cartFrom);
    }

    public void setEnabled(Boolean value)
    {
        IpChange change = $ipChange;
        if ((change != null) && ((change instanceof IpChange)))
        {
            change.ipc$dispatch("a.(Ljava/lang/Boolean;)V", new Object[] { this, value });
            return;
        }
        // Unboxes the Boolean, so a null argument throws NullPointerException when no hook is set;
        // with the hook set, the null is passed on as is.
        enabled = value.booleanValue();
    }

    public int getCount()
    {
        IpChange change = $ipChange;
        if ((change != null) && ((change instanceof IpChange)))
        {
            return ((Number)change.ipc$dispatch("a.()I", new Object[] { this })).intValue();
        }
        return count;
    }

    public void setCount(int value)
    {
        IpChange change = $ipChange;
        if ((change != null) && ((change instanceof IpChange)))
        {
            change.ipc$dispatch("a.(I)V", new Object[] { this, new Integer(value) });
            return;
        }
        // Any int is stored, negative values included, with no bounds check.
        count = value;
    }

    public static Object ipc$super(StatusComponent instance, String method, Object... args) throws InstantReloadException {
        method.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", method,
                Integer.valueOf(method.hashCode()), "tb/agk"));
    }
}
