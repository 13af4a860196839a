/*
 * Presenter that fills the SKU display panel (stock, price, promotion, header title and cover
 * image) from the SKU model wrapper and the display options. Once a non-empty wrapper is set it
 * listens for property and service changes: a property change reruns the whole refresh, while a
 * service change redoes only price and promotion. refresh shows either the charity title alone or
 * the stock, price, promotion and header, and updates the image in both cases. bindData handles an
 * image tap by tracking a click and asking the view to open the large image.
 */
package app.core;

import com.taobao.tao.sku.entity.dto.SkuDisplayOptions;

import android.text.TextUtils;

import com.taobao.android.detail.protocol.model.constant.TrackType;
import com.taobao.android.detail.sdk.model.node.PriceNode;
import com.taobao.android.detail.sdk.model.node.SkuBaseNode;
import com.taobao.android.detail.sdk.model.node.SkuCoreNode;
import com.taobao.tao.sku.entity.dto.LargeImageDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Sku展示面板的Presenter
 *
 */
public class SkuDisplayPresenter extends BasePresenter2<SkuDisplayView> implements SkuModelWrapper.PropValueListener, SkuModelWrapper.ServiceIdListener, SkuDataView<SkuDisplayView> {

    public SkuDisplayPresenter(SkuDisplayView view) {
        super(view);
    }

    @Override
    public void setSkuContext(SkuModelWrapper skuContext) {
        super.setSkuContext(skuContext);
        // Listeners are registered only for a non-empty wrapper.
        if (!SkuModelWrapper.isWrapperEmpty(this.skuContext)) {
            this.skuContext.addPropValueListener(this);
            this.skuContext.addServiceIdListener(this);
        }
    }

    @Override
    public void setSkuInfo(SkuDisplayOptions skuInfo) {
        super.setSkuInfo(skuInfo);
    }

    @Override
    public void refresh() {
        // Reads skuContext without a null check, so setSkuContext must be called before the first
        // refresh.
        String charityItemTitle = this.skuContext.getTitle();

        // A charity item with a title shows just that title, with no color, and skips stock,
        // price, promotion and header.
        if (this.skuContext.isCharityItem() && !TextUtils.isEmpty(charityItemTitle)) {
            this.view.setTitle(charityItemTitle, null);
        } else {
            // 刷新库存
            updateStock();

            // 刷新价格
            if (this.view != null && skuInfo != null && !skuInfo.hidePrice) {
                updatePrice();
            }
            // 刷新优惠信息
            updatePromotion();

            // 刷新Header
            updateHeader();
        }

        // 刷新SKU图片
        updateSkuImage();
    }

    /**
     * 刷新库存
     */
    private void updateStock() {
        String displayQuantityStr = "";
        //无库存或隐藏库存不需要显示库存信息
        if (this.skuContext.hasNoSkuItem() || this.skuContext.isHideQuantity()) {
            // An empty string clears any earlier stock text instead of leaving it shown.
            displayQuantityStr = "";

        } else {
            // Order of choice: the wrapper's quantity text, else the numeric quantity unless it is
            // Long.MAX_VALUE, else empty.
            if (!TextUtils.isEmpty(this.skuContext.getCurrentQuantityText())) {
                displayQuantityStr = this.skuContext.getCurrentQuantityText();

            } else if (Long.MAX_VALUE != this.skuContext.getCurrentQuantity()) {
                long quantity = this.skuContext.getCurrentQuantity();
                // extraQuantity is added only when it is positive and the options name the same
                // non-empty SKU id as the current one, e.g. quantity 10 with extraQuantity 5 shows
                // 库存15件.
                quantity = (skuInfo != null && !EmptyUtils2.isEmptyString(skuContext.getSkuId())
                        && EmptyUtils2.isSameString(skuContext.getSkuId(), skuInfo.skuId) && skuInfo.extraQuantity > 0) ?
                        (quantity + skuInfo.extraQuantity) : quantity;
                displayQuantityStr = "库存" + quantity + "件";
            }
        }

        this.view.setStockText(displayQuantityStr);
    }

    private void updateHeader() {
        String title = this.skuContext.getSkuSubTitle();
        String color = this.skuContext.getSkuSubTitleColor();
        this.view.setTitle(title, color);
    }

    private void updateSkuImage() {
        List<SkuBaseNode.SkuProperty> skuProps = this.skuContext.getSkuProps();
        List<String> skuValueIds = this.skuContext.getCheckedPropValueIdList();
        String skuImage = null;
        String skuTitle = null;

        // Walks every property in order; break leaves only the inner loop, so a later property
        // with a checked, imaged value replaces an earlier pick and the last such property wins.
        if (!EmptyUtils2.isEmptyList(skuProps) && !EmptyUtils2.isEmptyList(skuValueIds)) {
            for (SkuBaseNode.SkuProperty skuProp : skuProps) {
                for (SkuBaseNode.SkuPropertyValue skuPropValue : skuProp.values) {
                    // Checked ids are compared as the pair string PropPathUtils.buildPropPair
                    // makes from pid and vid.
                    if (skuValueIds.contains(PropPathUtils.buildPropPair(skuProp.pid, skuPropValue.vid))) {
                        if (!TextUtils.isEmpty(skuPropValue.image)) {
                            skuImage = skuPropValue.image;
                            // The alias is preferred over the name as the image title.
                            skuTitle = TextUtils.isEmpty(skuPropValue.alias) ? skuPropValue.name : skuPropValue.alias;
                            break;
                        }
                    }
                }
            }
        }

        //使用主图刷新封面
        if (TextUtils.isEmpty(skuImage)) {
            // Falls back to the first main image with a fixed title; if there is none, null image
            // and title are passed to the view.
            ArrayList<String> images = skuContext.getImages();
            if (images != null && !images.isEmpty() && !TextUtils.isEmpty(images.get(0))) {
                skuImage = images.get(0);
                skuTitle = "商品款式";
            }
        }

        this.view.setSkuImage(skuImage, skuTitle);
    }

    /**
     * 刷新优惠信息
     */
    private void updatePromotion() {
        this.view.setPromotion(this.skuContext.getSkuInfoDesc2());
    }

    /**
     * 刷新价格
     */
    private void updatePrice() {
        final SkuCoreNode.SkuAttribute atb = this.skuContext.getCurrentSkuAttribute();

        // Without a current SKU attribute the price view is left as it was.
        if (atb == null) {
            return;
        }

        String origPrice = "";
        String formatPrice = "";
        String priceTitle = "";
        String discountPrice = null;
        String discountPriceTitle = null;
        String priceTitleColor = null;
        String priceChar = "\u00A5";
        String discountPriceChar = "\u00A5";
        String discountPriceTitleColor = null;

        // With every property chosen the total is computed and formatted to two decimals, e.g.
        // 19.9 becomes "19.90"; otherwise the attribute's price texts are used as given.
        if (this.skuContext.isSkuPropComplete()) {
            double retPrice = this.skuContext.calcTotalPrice();

            // 如果为0. 再判断是否为套餐
            if (retPrice == 0 && this.skuContext.isChildrecBundleItem()) {
                return;
            }

            formatPrice = String.format(Locale.CHINA, "%.2f", retPrice);

            // With a sub-price, the computed total is the discounted price and the attribute's own
            // price text is the original; without one, the total is the original and no discount
            // is shown.
            if (atb.subPrice != null) {
                discountPrice = formatPrice;

                if (atb.priceData != null && !TextUtils.isEmpty(atb.priceData.priceText)) {
                    origPrice = atb.priceData.priceText;
                }

            } else {
                origPrice = formatPrice;
                discountPrice = null;
            }

        } else {
            if (atb.priceData != null && !TextUtils.isEmpty(atb.priceData.priceText)) {
                origPrice = atb.priceData.priceText;
            }

            if (atb.subPrice != null && !TextUtils.isEmpty(atb.subPrice.priceText)) {
                discountPrice = atb.subPrice.priceText;
            }
        }

        // The currency signs default to ¥ and are replaced only by non-empty values from the price
        // data.
        if (atb.priceData != null) {
            if (!TextUtils.isEmpty(atb.priceData.priceChar)) {
                priceChar = atb.priceData.priceChar;
            }

            if (!TextUtils.isEmpty(atb.priceData.priceTitle)) {
                priceTitle = atb.priceData.priceTitle;
            }

            if (!TextUtils.isEmpty(atb.priceData.priceTitleColor)) {
                priceTitleColor = atb.priceData.priceTitleColor;
            }
        }

        if (atb.subPrice != null) {
            PriceNode.PriceData subPrice = atb.subPrice;
            discountPriceTitle = subPrice.priceTitle;

            if (!TextUtils.isEmpty(subPrice.priceChar)) {
                discountPriceChar = subPrice.priceChar;
            }

            if (!TextUtils.isEmpty(subPrice.priceTitleColor)) {
                discountPriceTitleColor = subPrice.priceTitleColor;
            }
        }

        SkuPriceInfo priceInfo = new SkuPriceInfo();

        // skuInfo is non-null here because both callers check it before calling; its price text
        // overrides the original price.
        if (!TextUtils.isEmpty(skuInfo.priceText)) {
            priceInfo.price = skuInfo.priceText;
        } else {
            priceInfo.price = origPrice;
        }

        priceInfo.priceTitle = priceTitle;
        priceInfo.priceTitleColor = priceTitleColor;
        priceInfo.priceChar = priceChar;
        priceInfo.discountPrice = discountPrice;
        priceInfo.discountPriceChar = discountPriceChar;
        priceInfo.discountPriceTitle = discountPriceTitle;
        priceInfo.discountPriceTitleColor = discountPriceTitleColor;

        this.view.setPriceInfo(priceInfo);
    }

    //##################################    监听回调    ######################################

    /**
     * 当SKU属性发生变化时，价格、库存、展示图等信息会随之变化
     */
    @Override
    public void onPropValueChanged(List<String> skuValueList) {
        refresh();
    }

    /**
     * 当服务信号值变化时，更新价格与优惠信息
     */
    @Override
    public void onServiceIdChanged(List<String> serviceList) {
        // 刷新价格
        if (this.view != null && skuInfo != null && !skuInfo.hidePrice) {
            updatePrice();
        }
        // 刷新优惠信息
        updatePromotion();
    }

    /**
     * 绑定数据
     */
    @Override
    public void bindData(LargeImageDTO data) {
        // Images without a URL are ignored and no click is tracked for them.
        if (data == null || TextUtils.isEmpty(data.url)) {
            return;
        }
        //上报点击埋点
        SkuTracker.trackClick(TrackType.BUTTON, "SKUPic");
        if (this.view != null) {
            this.view.showLargeImage(data);
        }
    }

    /**
     * 刷新界面
     */
    @Override
    public void refresh2() {
        if (this.view != null) {
            this.view.refresh();
        }
    }

}
