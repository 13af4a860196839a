/*
 * Declares the charity amount operations: storing a chosen amount, reading the maximum and
 * checking an amount against it.
 */
package app.core;

import com.taobao.tao.sku.view.base.VisibilityControl;

public interface DonateActions<V extends VisibilityControl> extends Presenter<V> {

  /**
   * 设置捐赠金额
   */
  void setDonateCount(long count);

  /**
   * 最大捐赠金额
   */
  long getMaxDonateCount();

  /**
   * 捐赠金额是否超过限制
   */
  boolean exceedsMaxDonate(long count);
}
