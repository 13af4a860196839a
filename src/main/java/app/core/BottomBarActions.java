package app.core;

import com.taobao.tao.sku.view.base.VisibilityControl;

/**
 * 底部栏交互行为
 */
public interface BottomBarActions<V extends VisibilityControl> extends Presenter<V> {

  /**
   * 点击购买按钮
   */
  void onBuyClick();
  /**
   * 点击加入购物车按钮
   */
  void onAddToCartClick();
  /**
   * 点击确定按钮
   */
  void onSubmitClick();
  /**
   * 点击催货
   */
  void onReplenishClick();
}
