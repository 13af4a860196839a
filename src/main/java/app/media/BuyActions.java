package app.media;

import com.taobao.tao.sku.view.base.SkuView;

/**
 * Buy and add-to-cart entry points, implemented by QuantityPresenter.
 */
public interface BuyActions<V extends SkuView> extends Presenter2<V> {

    void onBuyClick();

    void onAddToCartClick();

}
