/*
 * Builds the price part of an item detail view from the page's data. Each constructor passes the
 * component to ComponentViewModel and then calls loadPrices. loadPrices wraps the price section in
 * a PriceNode and copies its main, sub, suggested-promotion and deposit prices and its price tags
 * into public fields. It also wraps the resource section in a ResourceNode and keeps its
 * big-promotion entry, so the view reads ready values instead of raw JSON.
 */
package app.media;

import android.text.TextUtils;

import com.taobao.android.detail.sdk.model.node.PriceNode;
import com.taobao.android.detail.sdk.model.node.ResourceNode;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.ArrayList;

public class PriceComponent extends ComponentViewModel {


    public PriceNode.PriceData price;
    public PriceNode.PriceData subPrice;
    public ArrayList<PriceNode.PriceData> extraPrices;
    public ArrayList<PriceNode.PriceTag> priceTags;
    public PriceNode.PriceData sugPromPrice;
    public PriceNode.PriceData depositPrice;
    /**
     * 大促节点
     */
    public ResourceNode.BigPromotion bigPromotion;

    public PriceComponent(IDMComponent component, DataContext dataContext) {
        super(component, dataContext);
        // Runs after super so the base view model is set up before the price fields are filled
        // from the same DataContext.
        loadPrices(dataContext);
    }

    public PriceComponent(ComponentModel component, DataContext dataContext) {
        super(component, dataContext);
        loadPrices(dataContext);
    }

    /**
     * The SDK's price and resource nodes, read from the page's sections. priceNode, its sugPromPrice
     * and the resource node are used without null checks, so all must be non-null here.
     */
    private void loadPrices(DataContext dataContext) {
        PriceNode priceNode = new PriceNode(DetailNodes.getPrice(dataContext).data);
        price = priceNode.price;
        subPrice = priceNode.subPrice;
        // The new extra-price list is the default, so a non-empty newExtraPrices always wins over
        // the older list.
        extraPrices = priceNode.newExtraPrices;

        //这里前端先做一层文案的判断,如果new节点没有,让他去取老逻辑的文案
        if (priceNode.newExtraPrices == null || priceNode.newExtraPrices.isEmpty()) {
            // The older extraPrices list is used only when the new list is null or empty and
            // sugPromPrice has no text. For example, an empty new list with sugPromPrice text
            // "¥99" leaves extraPrices as that empty list, not the older one.
            if (TextUtils.isEmpty(priceNode.sugPromPrice.priceText)) {
                extraPrices = priceNode.extraPrices;
            }
        }
        priceTags = priceNode.priceTags;
        sugPromPrice = priceNode.sugPromPrice;
        depositPrice = priceNode.depositPrice;

        //大促
        ResourceNode resource = new ResourceNode(DetailNodes.getResource(dataContext).data);
        this.bigPromotion = resource.newBigPromotion;
    }

}
