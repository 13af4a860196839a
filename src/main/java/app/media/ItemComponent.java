/*
 * Adds a footer business model, a checked flag and an edit mode to the base cart Component, all
 * held in private fields with getter and setter pairs. Each accessor first checks the static
 * $ipChange hook. When the hook is set, it forwards the call and its boxed arguments to
 * ipc$dispatch instead of reading or writing the field. The class meets EditModeAware through
 * setEditMode.
 */
package app.media;

import com.alibaba.android.cart.kit.core.EditMode;
import com.alibaba.android.cart.kit.core.EditModeAware;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.biz.FooterComponent;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

public class ItemComponent extends Component implements EditModeAware
{
  public static transient volatile IpChange $ipChange;
  /**
   * Null until setBizModel is called; getBizModel returns null before then.
   */
  private FooterComponent bizModel;
  /**
   * Starts false, so a new item reads as unchecked until setChecked(true) runs.
   */
  private boolean checked;
  /**
   * Defaults to EditMode.NON rather than null.
   */
  private EditMode editMode = EditMode.NON;

  public ItemComponent(CartFrom cartFrom) {
    super(cartFrom);
  }

  public void setBizModel(FooterComponent model)
  {
    IpChange change = $ipChange;
    if ((change != null) && ((change instanceof IpChange)))
    {
      change.ipc$dispatch("a.(Lcom/taobao/wireless/trade/mcart/sdk/co/biz/l;)V", new Object[] { this, model });
      return;
    }
    bizModel = model;
  }

  public FooterComponent getBizModel()
  {
    IpChange change = $ipChange;
    if ((change != null) && ((change instanceof IpChange)))
    {
      return (FooterComponent)change.ipc$dispatch("a.()Lcom/taobao/wireless/trade/mcart/sdk/co/biz/l;", new Object[] { this });
    }
    return bizModel;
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

  public EditMode getEditMode()
  {
    IpChange change = $ipChange;
    if ((change != null) && ((change instanceof IpChange)))
    {
      return (EditMode)change.ipc$dispatch("b.()Lcom/alibaba/android/cart/kit/core/EditMode;", new Object[] { this });
    }
    return editMode;
  }

  public void setChecked(boolean value)
  {
    IpChange change = $ipChange;
    if ((change != null) && ((change instanceof IpChange)))
    {
      // The flag travels boxed in the argument array with this as the first entry; isChecked
      // unboxes the dispatched result with booleanValue.
      change.ipc$dispatch("a.(Z)V", new Object[] { this, new Boolean(value) });
      return;
    }
    checked = value;
  }

  public boolean isChecked()
  {
    IpChange change = $ipChange;
    if ((change != null) && ((change instanceof IpChange)))
    {
      return ((Boolean)change.ipc$dispatch("c.()Z", new Object[] { this })).booleanValue();
    }
    return checked;
  }

  /**
   * Throws InstantReloadException for every method name, since no case is defined.
   */
  public static Object ipc$super(ItemComponent instance, String method, Object... args) throws InstantReloadException {
    method.hashCode();
    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", method,
            Integer.valueOf(method.hashCode()), "tb/agh"));
  }
}
