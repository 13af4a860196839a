/*
 * Shows a size-recommendation banner built from the model's SKU item, and hides it when display
 * options turn it off or the data is incomplete. Binding non-null display options triggers a
 * refresh at once, so a model bound beforehand lets the banner fill immediately.
 */
package app.media;

import android.text.TextUtils;

import com.taobao.android.detail.sdk.model.node.SkuCoreNode;
import com.taobao.tao.sku.entity.dto.SkuDisplayOptions;

/**
 * 尺码水平展示
 */
public class SizesuitPresenter extends BasePresenter2<BannerContract> implements SizesuitPresenterContract {
    public SizesuitPresenter(SkuBanner view) {
        super(view);
    }

    @Override
    public void bindSkuData(SkuDisplayOptions skuData) {
        super.bindSkuData(skuData);
        // Null options skip the refresh, while non-null options refresh at once.
        if (this.skuData == null) {
            return;
        }
        refresh();
    }

    @Override
    public void refresh() {
        if (this.view == null) {
            return;
        }
        // The tracking event fires on every refresh that has a view, even when the banner ends up
        // hidden.
        SkuTracker.trackEvent("Page_Detail", 2201, "Page_Detail_Show_SKU_Sizesuit", "spm=a2141.7631564.sizesuit");
        if (model != null && !SkuModelWrapper.isInvalid(model)) {

            if (skuData != null && !skuData.showBanner) {
                this.view.setHidden(true);
                return;
            }

            SkuCoreNode.SkuItem skuItem = model.getSkuItem();
            if (skuItem == null) {
                this.view.setHidden(true);
                return;
            }

            this.view.setHidden(false);

            // Both tip and button text are required; the recommended size and the icon may be
            // empty.
            if (TextUtils.isEmpty(skuItem.recommendTip) || TextUtils.isEmpty(skuItem.buttonText)) {
                this.view.setHidden(true);
                return;
            } else {
                this.view.setBodyText(skuItem.recommendSize);
                this.view.setSubText(skuItem.recommendTip);
                this.view.setNaviText(skuItem.buttonText);
                this.view.setNaviIcon(skuItem.buttonIcon);
            }
        } else {
            this.view.setHidden(true);
        }
    }
}
