/*
 * Holds two optional business objects next to the base Component data, a ShopComponent and a
 * PromotionComponent, each read and written through a getter and setter pair. Every accessor first
 * checks the static $ipChange hook. When the hook is set, the call goes to its ipc$dispatch with
 * this as the first argument and the private field is left alone. Otherwise the field is read or
 * assigned directly. Both fields start null and stay null until their setter runs.
 */
package app.media;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.biz.PromotionComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ShopComponent;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

/**
 * 关联业务数据的数据封装对象。
 * <p>
 * 关联业务数据可以与Item关联，也可以与Shop关联。
 *
 */
public class BizDataComponent extends Component
{
  public static transient volatile IpChange $ipChange;
  /**
   * Null until setShopBiz is called; getShopBiz returns the stored value unchanged, null included,
   * and nothing checks the argument.
   */
  private ShopComponent shopBiz;
  private PromotionComponent itemBiz;

  public BizDataComponent(CartFrom cartFrom) {
    super(cartFrom);
  }

  public ShopComponent getShopBiz()
  {
    IpChange change = $ipChange;
    if ((change != null) && ((change instanceof IpChange)))
    {
      return (ShopComponent)change.ipc$dispatch("a.()Lcom/taobao/wireless/trade/mcart/sdk/co/biz/ad;", new Object[] { this });
    }
    return shopBiz;
  }

  public void setShopBiz(ShopComponent shop)
  {
    IpChange change = $ipChange;
    if ((change != null) && ((change instanceof IpChange)))
    {
      change.ipc$dispatch("a.(Lcom/taobao/wireless/trade/mcart/sdk/co/biz/ad;)V", new Object[] { this, shop });
      return;
    }
    shopBiz = shop;
  }

  public PromotionComponent getItemBiz()
  {
    IpChange change = $ipChange;
    if ((change != null) && ((change instanceof IpChange)))
    {
      return (PromotionComponent)change.ipc$dispatch("b.()Lcom/taobao/wireless/trade/mcart/sdk/co/biz/ab;", new Object[] { this });
    }
    return itemBiz;
  }

  public void setItemBiz(PromotionComponent item)
  {
    IpChange change = $ipChange;
    if ((change != null) && ((change instanceof IpChange)))
    {
      change.ipc$dispatch("a.(Lcom/taobao/wireless/trade/mcart/sdk/co/biz/ab;)V", new Object[] { this, item });
      return;
    }
    itemBiz = item;
  }

  /**
   * Has no cases to match, so it throws InstantReloadException for every method name, reporting
   * the name and its hashCode.
   */
  public static Object ipc$super(BizDataComponent instance, String method, Object... args) throws InstantReloadException {
    method.hashCode();
    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", method,
            Integer.valueOf(method.hashCode()), "tb/agi"));
  }
}
