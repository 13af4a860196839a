package app.core;

import com.taobao.tao.sku.view.base.VisibilityControl;

/**
 * 数量相关交互
 */
public interface QuantityActions<V extends VisibilityControl> extends Presenter<V> {
  /**
   * 加号按钮点击
   */
  void onAddClick();
  /**
   * 减号按钮点击
   */
  void onReduceClick();
}
