package app.core;

import com.taobao.tao.sku.entity.dto.LargeImageDTO;
import com.taobao.tao.sku.view.base.VisibilityControl;

/**
 * The SKU panel's head as its presenter drives it (written from {@code SkuDisplayPresenter}'s
 * calls): the title and its colour, the stock text, the chosen SKU's picture and caption, the
 * chosen values' line, the price, the large picture and a refresh.
 */
public interface SkuDisplayView extends VisibilityControl {
    void setTitle(String title, String color);

    void setStockText(String stockText);

    void setSkuImage(String imageUrl, String caption);

    void setPromotion(String promotion);

    void setPriceInfo(SkuPriceInfo priceInfo);

    void showLargeImage(LargeImageDTO data);

    void refresh();
}
