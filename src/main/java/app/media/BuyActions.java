/*
 * Declares buy and add-to-cart click actions for a sku view.
 */
package app.media;

import com.taobao.tao.sku.view.base.BaseSkuView;

public interface BuyActions<V extends BaseSkuView> extends Presenter2<V> {

    void onBuyClick();

    void onAddToCartClick();

}
