/*
 * Shows a resource node for cross-sku selling and reports the shopper's choice of a cross sku.
 * setSkuInfo must run before refresh, because refresh reads skuInfo.resourceEnabled and skuContext
 * without checking them for null. When a cross sku is selected, a click is tracked with the seller
 * id, item id and chosen id. A loading state is shown if the view supports it, and two events
 * carrying the currently checked prop value ids are posted on the context's event bus.
 */
package app.core;

import com.taobao.tao.sku.entity.dto.SkuDisplayOptions;

import com.taobao.android.detail.sdk.event.basic.TextEvent;
import com.taobao.android.detail.sdk.model.node.ResourceNode;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.tao.sku.entity.dto.SkuEventParam;
import com.taobao.tao.sku.entity.dto.SkuTrackParam;

import java.util.HashMap;
import java.util.Map;

public class CrossSkuPresenter extends BasePresenter2<ResourceView> implements CrossSkuView<ResourceView> {
    public CrossSkuPresenter(ResourceView view) {
        super(view);
    }

    @Override
    public void setSkuInfo(SkuDisplayOptions dto) {
        super.setSkuInfo(dto);
        // The view receives the negation of resourceEnabled: false when resources are enabled and
        // true otherwise. refresh does something only in the enabled case.
        view.setVisible(dto.resourceEnabled?false:true);
    }

    @Override
    public void refresh() {
        // Nothing happens when the view is null or resources are disabled. Otherwise the node from
        // getMacShowResource is shown, or setVisible(true) is called when there is no node.
        if (view != null && skuInfo.resourceEnabled) {
            ResourceNode node = skuContext.getMacShowResource().resourceNode;
            if (node != null) {
                view.showResource(node);
            } else {
                view.setVisible(true);
            }
        }
    }

    @Override
    public void onCrossSkuSelected(String crossSkuId) {
        SkuTrackParam trackParam = new SkuTrackParam();
        SkuEventParam skuEventParam = new SkuEventParam();

        if (trackParam.params == null) {
            trackParam.params = new HashMap<String, String>();
            skuEventParam.params = new HashMap<String, String>();
        }

        Map<String, String> param = new HashMap<>();
        param.put("spm", "a2141.7631564.skucross");
        param.put("seller_id", skuInfo.sellerId);
        param.put("item_id", skuInfo.itemId);
        param.put("skucross_id", crossSkuId);

        TrackUtil.clickOnPageWithMap(context, "TBDetail_SKUCross", param);
        if (view instanceof RelatedProductionView) {
            ((RelatedProductionView) view).showLoading();
        }
        // Both parameter objects get the checked prop value id list, read after the click is
        // tracked, so listeners of either event see the selection as it stood at the click.
        trackParam.skuId = skuContext.getCheckedPropValueIdList();
        skuEventParam.skuId = skuContext.getCheckedPropValueIdList();
        // Two events go out for the same crossSkuId: first a TextEvent with the tracking
        // parameters, then an ItemParam2 with the event parameters.
        EventCenter.getBusFor(context).post(new TextEvent(crossSkuId, trackParam));
        EventCenter.getBusFor(context).post(new ItemParam2(crossSkuId, skuEventParam));
    }
}
