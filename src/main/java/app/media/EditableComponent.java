/*
 * Adds an editable quantity, a free-form tag and an edit mode to the base cart Component. The
 * quantity and tag fields are public, so callers can set them directly as well as through the
 * setters. Every accessor checks the static $ipChange hook first. When the hook is set, it passes
 * the call and its boxed arguments to ipc$dispatch without touching the field. setEditMode is the
 * EditModeAware entry point for changing the mode.
 */
package app.media;

import com.alibaba.android.cart.kit.core.EditMode;
import com.alibaba.android.cart.kit.core.EditModeAware;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

/**
 * 可编辑数量的组件，quantity和tag允许业务直接修改。
 *
 */
public class EditableComponent extends Component implements EditModeAware {
    public static transient volatile IpChange $ipChange;

    /**
     * Starts at 0; no range check is made anywhere, so a negative or zero value is stored exactly
     * as given.
     */
    public int quantity;
    public String tag;
    /**
     * Starts as EditMode.NON rather than null, so getEditMode never returns null until null is set
     * explicitly.
     */
    public EditMode editMode = EditMode.NON;

    public EditableComponent(CartFrom cartFrom) {
        super(cartFrom);
    }

    /**
     * Under the hook the dispatched result is read as a Number and narrowed with intValue.
     */
    public int getQuantity() {
        IpChange change = $ipChange;
        if (change != null && (change instanceof IpChange))
           return ((Number) change.ipc$dispatch("a.()I", new Object[]{this})).intValue();
        return quantity;
    }

    public void setQuantity(int value)
    {
        IpChange change = $ipChange;
        if ((change != null) && ((change instanceof IpChange)))
        {
            change.ipc$dispatch("a.(I)V", new Object[] { this, new Integer(value) });
            return;
        }
        quantity = value;
    }

    public void setTag(String value)
    {
        IpChange change = $ipChange;
        if ((change != null) && ((change instanceof IpChange)))
        {
            change.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[] { this, value });
            return;
        }
        tag = value;
    }

    /**
     * Reads the same tag field that setTag writes, null until a tag is set.
     */
    public String getTag2()
    {
        IpChange change = $ipChange;
        if ((change != null) && ((change instanceof IpChange)))
        {
            return (String)change.ipc$dispatch("b.()Ljava/lang/String;", new Object[] { this });
        }
        return tag;
    }

    @Override
    public void setEditMode(EditMode mode)
    {
        IpChange change = $ipChange;
        if ((change != null) && ((change instanceof IpChange)))
        {
            change.ipc$dispatch("a.(Lcom/alibaba/android/cart/kit/core/EditMode;)V", new Object[] { this, mode });
            return;
        }

        editMode = mode;
    }

    public EditMode getEditMode() {
        IpChange change = $ipChange;
        if ((change != null) && ((change instanceof IpChange)))
        {
            return (EditMode)change.ipc$dispatch("c.()Lcom/alibaba/android/cart/kit/core/EditMode;", new Object[] { this });
        }
        return editMode;
    }

    public static Object ipc$super(EditableComponent instance, String method, Object... args) throws InstantReloadException {
        method.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", method,
                Integer.valueOf(method.hashCode()), "tb/agg"));
    }

}
