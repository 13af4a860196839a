package app.media;

import com.taobao.tao.sku.view.base.SkuView;

/**
 * Click entry points of the bottom bar, implemented by BottomBarPresenter.
 */
public interface BottomBarActions<V extends SkuView> extends Presenter2<V> {

    void onBuyClick();

    void onAddToCartClick();

    void onDonateClick();

    void onReplenishClick();

}
