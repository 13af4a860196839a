/*
 * Declares the bottom bar's buy, add-to-cart, donate and replenish click actions.
 */
package app.media;

import com.taobao.tao.sku.view.base.BaseSkuView;

public interface BottomBarActions<V extends BaseSkuView> extends Presenter2<V> {

    void onBuyClick();

    void onAddToCartClick();

    void onDonateClick();

    void onReplenishClick();

}
