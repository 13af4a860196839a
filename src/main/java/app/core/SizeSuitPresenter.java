/*
 * Fills the size-suggestion banner from the current SKU item and logs a show event on each
 * refresh.
 */
package app.core;

import com.taobao.tao.sku.entity.dto.SkuDisplayOptions;

import android.text.TextUtils;

import com.taobao.android.detail.sdk.model.node.SkuCoreNode;

public class SizeSuitPresenter extends BasePresenter2<SkuBannerView> implements SizeSuitPresenterContract<SkuBannerView> {
    public SizeSuitPresenter(SkuBannerPanel view) {
        super(view);
    }

    @Override
    public void setSkuInfo(SkuDisplayOptions skuInfo) {
        super.setSkuInfo(skuInfo);
        // Assigning non-null display options redraws the banner at once, so callers need no
        // separate refresh.
        if (this.skuInfo != null) {
            refresh();
        }
    }

    @Override
    public void refresh() {
        if (view == null) {
            return;
        }

        //埋点
        SkuTracker.trackEvent(
                "Page_Detail",
                2201,
                "Page_Detail" + "_Show_" + "SKU_Sizesuit",
                "spm=" + "a2141.7631564" + ".sizesuit");

        // The show event above is logged before any check, even when the banner ends up with no
        // content.
        if (skuContext == null || SkuModelWrapper.isWrapperEmpty(skuContext)) {
            view.setVisible(true);
        } else {
            // Only an explicit false disables it; missing options leave the banner enabled.
            if (skuInfo != null && skuInfo.sizeSuitEnabled == false) {
                view.setVisible(true);
                return;
            }
            SkuCoreNode.SkuItem skuItem = skuContext.getSkuItem();
            if (skuItem == null) {
                view.setVisible(true);
            } else {
                // False is passed before the text check, and an empty tip or button text then
                // passes true again without filling anything; recommendSize and the icon are not
                // checked.
                view.setVisible(false);
                if (TextUtils.isEmpty(skuItem.recommendTip) || TextUtils.isEmpty(skuItem.buttonText)) {
                    view.setVisible(true);
                } else {
                    view.setBannerText(skuItem.recommendSize);
                    view.setSubtitle(skuItem.recommendTip);
                    view.setNaviText(skuItem.buttonText);
                    view.setNaviIcon(skuItem.buttonIcon);
                }
            }
        }
    }
}
