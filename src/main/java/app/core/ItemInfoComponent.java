/*
 * Turns the feature, item, shipping, vertical and resource nodes of the shared DataContext into
 * flat public fields for an item-info view. Both constructors first hand their input to the
 * superclass and then run bindNodes, so every field is set once during construction. The
 * supermarket and presale flags both depend on the vertical node's presale entry, and a presale
 * entry turns the supermarket flag off.
 */
package app.core;

import com.taobao.android.detail.sdk.model.node.FeatureNode;
import com.taobao.android.detail.sdk.model.node.ItemNode;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.sdk.model.node.ResourceNode;
import com.taobao.android.detail.sdk.model.node.ShippingNode;
import com.taobao.android.detail.sdk.model.node.VerticalNode;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

public class ItemInfoComponent extends ComponentViewModel {
    public String skuText;
    public String shippingTo;
    public String extraText;
    public boolean superMarket;
    /**
     * Starts false and stays false unless the vertical node carries a presale entry with a
     * matching status.
     */
    public boolean presale = false;
    public boolean secKill;
    public boolean showSku;
    public String sizeChartUrl;

    public ItemInfoComponent(ComponentModel componentModel, DataContext nodeModel) {
        super(componentModel, nodeModel);
        bindNodes(nodeModel);
    }

    public ItemInfoComponent(IDMComponent component, DataContext nodeModel) {
        super(component, nodeModel);
        bindNodes(nodeModel);
    }

    /**
     * Each node wrapper is built from the data member that NodeAccessor returns for this context,
     * so all values come from the same DataContext.
     */
    private void bindNodes(DataContext nodeModel) {
        FeatureNode featureNode = new FeatureNode(NodeAccessor.getFeature(nodeModel).data);
        ItemNode itemNode = new ItemNode(NodeAccessor.getItem(nodeModel).data);
        ShippingNode shippingNode = new ShippingNode(NodeAccessor.getShipping(nodeModel).data);
        VerticalNode verticalNode = new VerticalNode(NodeAccessor.getVertical(nodeModel).data);
        ResourceNode resourceNode = new ResourceNode(NodeAccessor.getResource(nodeModel).data);

        //属性
        this.showSku = featureNode.showSku;
        this.skuText = itemNode.skuText;
        // Always reset to an empty string here rather than read from any node.
        this.extraText = "";
        this.shippingTo = shippingNode.to;
        // Supermarket is true only when a supermarket entry exists and no presale entry does; with
        // both present, it is false.
        this.superMarket = verticalNode != null && verticalNode.superMarketNode != null && verticalNode.presaleNode == null;
        this.secKill = featureNode.secKill;
        if (verticalNode != null && verticalNode.presaleNode != null) {
            // Only status 2 or 3 counts as presale, so status 1 or 4 leaves presale false even
            // though the entry exists.
            this.presale = 2 == verticalNode.presaleNode.status || 3 == verticalNode.presaleNode.status;
        }
        // Without a size chart entry, sizeChartUrl stays null.
        if (resourceNode != null && resourceNode.sizeChart != null){
            this.sizeChartUrl = resourceNode.sizeChart.url;
        }
    }
}
