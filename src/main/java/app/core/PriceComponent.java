/*
 * Builds a price view model by copying price entries from the context's price node and the
 * big-promotion entry from its resource node. Both constructors call the superclass first and then
 * bindPrices, which sets every field once. The extra-price list normally comes from the newer
 * field and falls back to the older one only under a combined condition.
 */
package app.core;

import android.text.TextUtils;

import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.sdk.model.node.PriceNode;
import com.taobao.android.detail.sdk.model.node.ResourceNode;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.ArrayList;

public class PriceComponent extends ComponentViewModel {
    public PriceNode.PriceData price;
    public PriceNode.PriceData subPrice;
    public PriceNode.PriceData depositPrice;
    public ArrayList<PriceNode.PriceData> extraPrices;
    public ArrayList<PriceNode.PriceTag> priceTags;
    public PriceNode.PriceData sugPromPrice;

    public ResourceNode.BigPromotion bigPromotion;


    public PriceComponent(ComponentModel componentModel, DataContext nodeModel) {
        super(componentModel, nodeModel);
        bindPrices(nodeModel);
    }

    /**
     * Reads the price node and then the resource node from the same DataContext and assigns their
     * values straight to the public fields.
     */
    private void bindPrices(DataContext nodeModel) {
        PriceNode priceNode = new PriceNode(NodeAccessor.getPrice(nodeModel).data);
        price = priceNode.price;
        subPrice = priceNode.subPrice;
        extraPrices = priceNode.newExtraPrices;
        //新字段为空时，使用老字段
        if ((priceNode.newExtraPrices == null || priceNode.newExtraPrices.isEmpty()) && TextUtils.isEmpty(priceNode.sugPromPrice.priceText)){
            extraPrices = priceNode.extraPrices;
        }
        priceTags = priceNode.priceTags;
        sugPromPrice = priceNode.sugPromPrice;
        depositPrice = priceNode.depositPrice;
        ResourceNode resourceNode = new ResourceNode(NodeAccessor.getResource(nodeModel).data);
        // Only the newBigPromotion entry of the resource node is used.
        bigPromotion = resourceNode.newBigPromotion;
    }

    public PriceComponent(IDMComponent IDMComponent, DataContext nodeModel) {
        super(IDMComponent, nodeModel);
        bindPrices(nodeModel);
    }
}
