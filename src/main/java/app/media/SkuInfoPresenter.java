/*
 * Presents the summary of the chosen SKU: photo, stock, price, subtitle and chosen-options text,
 * all read from the bound SkuModelWrapper and pushed to SkuCardView. bindModel subscribes to the
 * model's selection and sku-change events. A full refresh follows each selection change, while a
 * sku change updates only price and description. Price display is skipped when the display options
 * hide it. Tapping the photo records a click and asks the view to show the large image.
 */
package app.media;

import android.text.TextUtils;

import com.taobao.android.detail.protocol.model.constant.TrackType;
import com.taobao.android.detail.sdk.model.node.SkuBaseNode;
import com.taobao.android.detail.sdk.model.node.SkuCoreNode;
import com.taobao.tao.sku.entity.dto.SkuDisplayOptions;
import com.taobao.tao.sku.entity.dto.SkuImageInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class SkuInfoPresenter extends BasePresenter2<SkuCardView> implements SkuModelWrapper.PropValueListener, SkuModelWrapper.ServiceIdListener, SkuDataView<SkuCardView> {
    public SkuInfoPresenter(SkuCardView view) {
        super(view);
    }

    @Override
    public void bindModel(SkuModelWrapper model) {
        super.bindModel(model);
        
        // Listeners are added only when isListening returns false for the model.
        if (!SkuModelWrapper.isListening(this.model)) {
            this.model.addPropValueListener(this);
            this.model.addServiceIdListener(this);
        }
    }

    @Override
    public void bindSkuData(SkuDisplayOptions skuData) {
        super.bindSkuData(skuData);
    }
    
    @Override
    public void refresh() {
        String tip = model.getLimitTip();
        
        // A shown limit tip takes the subtitle slot and skips the stock, price, description and
        // title updates; the photo is still refreshed.
        if (model.isLimitTipShown() && !TextUtils.isEmpty(tip)) {
            view.setSubtitle(tip, null);
        } else {
            updateStock();
            // Price needs an attached view and display options that do not hide it.
            if (view != null && skuData != null && !skuData.hidePrice) {
                updatePrice();
            }
            updateDesc();
            updateTitle();
        }
        
        updateSkuImage();
    }

    /**
     * Sold-out or not-for-sale items show an empty stock line. A stock text from the model wins
     * over the count, and a count of Long.MAX_VALUE means there is no count to show.
     */
    private void updateStock() {
        long stockCount;
        boolean isValid;
        String stockString = "";
        
        if (model.isSoldOut() || model.isNotForSale()) {
            stockString = "";
        } else if (!TextUtils.isEmpty(model.getStockText())) {
            stockString = model.getStockText();
        } else if (Long.MAX_VALUE != model.getStockCount()) {
            stockCount = model.getStockCount();
            
            // Frozen stock is added back only for the selected sku that the display options name
            // as frozen: a count of 10 plus 3 frozen shows 13.
            isValid = skuData != null && !EmptyUtils.isEmpty(model.getSelectedSkuId()) && EmptyUtils.equals(model.getSelectedSkuId(), skuData.freezedSkuId) && skuData.freezedStock > 0;
            
            if (isValid) {
                stockCount += skuData.freezedStock;
            }
            
            stockString = "库存" + String.valueOf(stockCount) + "件";
        }
        
        view.setQuantity(stockString);
    }

    private void updateTitle() {
        String subtitle = model.getSubtitle();
        String suffix = model.getSubtitleSuffix();
        view.setSubtitle(subtitle, suffix);
    }

    /**
     * Picks the image of a selected property value, else the first item image with a generic style
     * label. Both stay null when neither exists.
     */
    private void updateSkuImage() {
        String imgUrl = null;
        String skuName = null;
        List<SkuBaseNode.SkuProperty> properties = model.getSkuProperties();
        List<String> selectedProps = model.getSelectedPropPairs();
        
        boolean emptyProps = EmptyUtils.isEmptyList(properties) || EmptyUtils.isEmptyList(selectedProps);
        
        if (!emptyProps) {
            Iterator<SkuBaseNode.SkuProperty> i = properties.iterator();
            
            while (i.hasNext()) {
                SkuBaseNode.SkuProperty property = i.next();
                Iterator<SkuBaseNode.SkuPropertyValue> j = property.values.iterator();
                
                while (j.hasNext()) {
                    SkuBaseNode.SkuPropertyValue value = j.next();
                    String joinedProp = SkuPropUtils.joinPropPair(property.pid, value.vid);
                    
                    if (selectedProps.contains(joinedProp) && !TextUtils.isEmpty(value.image)) {
                        imgUrl = value.image;
                        skuName = TextUtils.isEmpty(value.alias) ? value.name : value.alias;
                        // The break leaves only the inner loop, so a selected value with an image
                        // in a later property replaces an earlier one.
                        break;
                    }
                }
            }
        }
        
        if (TextUtils.isEmpty(imgUrl)) {
            ArrayList<String> urls = model.getImageUrls();
            if (urls != null && !urls.isEmpty() && !TextUtils.isEmpty(urls.get(0))) {
                imgUrl = urls.get(0);
                skuName = "商品款式";
            }
        }
        
        view.setPhoto(imgUrl, skuName);
    }

    private void updateDesc() {
        String desc = model.getChosenText();
        view.setChosenText(desc);
    }

    /**
     * When isDoublePrice is false, the price texts from the attributes are used as they are;
     * otherwise the numeric model price is formatted.
     */
    private void updatePrice() {
        PriceDisplayInfo priceInfo;
        
        SkuCoreNode.SkuAttribute attrs = model.getSkuAttribute();
        if (attrs == null) {
            return;
        }
        
        String explicitMainPriceText = "";
        String explicitDiscountPriceText = null;
        
        String actualMainPrice = null;
        
        if (!model.isDoublePrice()) {
            explicitMainPriceText = (attrs.priceData == null || TextUtils.isEmpty(attrs.priceData.priceText)) ? "" : attrs.priceData.priceText;

            if (attrs.subPrice != null && !TextUtils.isEmpty(attrs.subPrice.priceText)) {
                explicitDiscountPriceText = attrs.subPrice.priceText;
            }
            
        } else {
            double price = model.getPrice();
            
            // A zero price that the model also reports as empty leaves the current price display
            // untouched, as does a missing attribute node.
            if (price != 0.0d || !model.isPriceEmpty()) {
                // Two decimals with the China locale: 12.5 becomes 12.50.
                actualMainPrice = String.format(Locale.CHINA, "%.2f", price);
                
                // With a sub price the formatted price is shown as the secondary one
                if (attrs.subPrice != null) {
                    explicitMainPriceText = (attrs.priceData != null && !TextUtils.isEmpty(attrs.priceData.priceText)) ? attrs.priceData.priceText : "";
                    explicitDiscountPriceText = actualMainPrice;
                } else {
                    explicitMainPriceText = actualMainPrice;
                    explicitDiscountPriceText = null;
                }
            } else {
                return;
            }
        }
        
        String mainPriceChar = "¥";
        String mainBadgeTitle = "";
        String mainBadgeColor = null;
        
        if (attrs.priceData != null) {
            // A missing currency symbol falls back to ¥, and missing badge texts and colours fall
            // back to empty or null.
            mainPriceChar = !TextUtils.isEmpty(attrs.priceData.priceChar) ? attrs.priceData.priceChar : "¥";
            mainBadgeTitle = !TextUtils.isEmpty(attrs.priceData.priceTitle) ? attrs.priceData.priceTitle : "";
            mainBadgeColor = !TextUtils.isEmpty(attrs.priceData.priceTitleColor) ? attrs.priceData.priceTitleColor : null;
        }
        
        String discountTitle = null;
        String discountBadgeColor = null;
        
        String discountPriceChar = "¥";
        
        if (attrs.subPrice != null) {
            discountTitle = attrs.subPrice.priceTitle;
            discountPriceChar = !TextUtils.isEmpty(attrs.subPrice.priceChar) ? attrs.subPrice.priceChar : "¥";
            discountBadgeColor = !TextUtils.isEmpty(attrs.subPrice.priceTitleColor) ? attrs.subPrice.priceTitleColor : null;
        }
        
        priceInfo = new PriceDisplayInfo();
        
        // A title in the display options replaces the main price text. skuData is non-null here
        // because both callers check it first.
        if (!TextUtils.isEmpty(skuData.title)) {
            priceInfo.priceText = skuData.title;
        } else {
            priceInfo.priceText = explicitMainPriceText;
        }
        
        priceInfo.priceTitle = mainBadgeTitle;
        priceInfo.priceTitleColor = mainBadgeColor;
        
        priceInfo.priceChar = mainPriceChar;
        priceInfo.subPriceText = explicitDiscountPriceText;
        
        priceInfo.subPriceChar = discountPriceChar;
        priceInfo.subPriceTitle = discountTitle;
        priceInfo.subPriceTitleColor = discountBadgeColor;
        
        view.setPriceInfo(priceInfo);
    }

    @Override
    public void onSelectionChanged(List<String> selectedProps) {
        refresh();
    }

    @Override
    public void onSkuChanged(List<String> list) {
        // A sku change refreshes only price and description, not stock, title or photo.
        if (view != null && skuData != null && !skuData.hidePrice) {
            updatePrice();
        }
        
        updateDesc();
    }

    @Override
    public void showSkuEntity(SkuImageInfo imageInfo) {
        // Only images with a URL are tracked and shown. The click is recorded even when no view is
        // attached.
        if (imageInfo == null || TextUtils.isEmpty(imageInfo.imageUrl)) {
            return;
        }
        
        SkuTracker.trackClick(TrackType.BUTTON, "SKUPic");
        
        if (view != null) {
            view.showLargeImage(imageInfo);
        }
    }

    /**
     * refreshView closes the card view rather than redrawing it.
     */
    @Override
    public void refreshView() {
        if (view != null) {
            view.close();
        }
    }
}
