/*
 * Gathers what the SKU selection row shows from several sections of the detail page's data. It
 * collects whether to show the picker, its text, the ship-to text, supermarket, seckill and
 * presale flags, and a size-chart link. Both constructors pass the component to ComponentViewModel
 * and then run loadFeatures. loadFeatures wraps the feature, item, shipping, vertical and resource
 * sections in their SDK nodes and copies the needed values into public fields.
 */
package app.media;

import com.taobao.android.detail.sdk.model.node.FeatureNode;
import com.taobao.android.detail.sdk.model.node.ItemNode;
import com.taobao.android.detail.sdk.model.node.ResourceNode;
import com.taobao.android.detail.sdk.model.node.ShippingNode;
import com.taobao.android.detail.sdk.model.node.VerticalNode;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

public class SkuComponent extends ComponentViewModel {

    public boolean showSku;
    public String skuText;
    public String skuTips;
    public String shipTo;
    public boolean superMarket;
    /**
     * 秒杀
     */
    public boolean secKill;
    /**
     * 预售
     */
    public boolean presale = false;
    public String sizeChartUrl;

    public SkuComponent(IDMComponent component, DataContext dataContext) {
        super(component, dataContext);
        loadFeatures(dataContext);
    }

    public SkuComponent(ComponentModel componentModel, DataContext dataContext) {
        super(componentModel, dataContext);
        loadFeatures(dataContext);
    }

    private void loadFeatures(DataContext dataContext) {
        // The SDK's nodes, read from the same sections of the page's data. featureNode, itemNode and
        // shippingNode are used without null checks; verticalNode and resourceNode may be null.
        FeatureNode featureNode = new FeatureNode(DetailNodes.getFeature(dataContext).data);
        ItemNode itemNode = new ItemNode(DetailNodes.getItem(dataContext).data);
        ShippingNode shippingNode = new ShippingNode(DetailNodes.getShipping(dataContext).data);
        VerticalNode verticalNode = new VerticalNode(DetailNodes.getVertical(dataContext).data);
        //尺码表
        ResourceNode resourceNode = new ResourceNode(DetailNodes.getResource(dataContext).data);
        showSku = featureNode.showSku;
        skuText = itemNode.skuText;
        // Set to an empty string rather than null, so readers can use skuTips without a null
        // check.
        skuTips = "";
        shipTo = shippingNode.to;
        // An item counts as supermarket only when it has a supermarket node and no presale node. A
        // presale node therefore cancels the supermarket flag even when both nodes exist.
        superMarket = verticalNode != null && verticalNode.superMarketNode != null && verticalNode.presaleNode == null;
        //秒杀信息
        secKill = featureNode.secKill;
        //预售信息
        if (verticalNode != null && verticalNode.presaleNode != null) {
            // Only status 2 or 3 marks the item as presale. Any other status, or a missing presale
            // node, keeps the false default.
            if (2 == verticalNode.presaleNode.status || 3 == verticalNode.presaleNode.status) {
                presale = true;
            }
        }

        //尺码表
        if (resourceNode != null && resourceNode.sizeChart != null) {
            sizeChartUrl = resourceNode.sizeChart.url;
        }
    }


}
