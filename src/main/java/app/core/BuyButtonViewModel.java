/*
 * Button view model that copies purchase values out of the data context when it is built: the hint
 * banner and sale start time from the trade node, a flash-sale flag from the feature node, and the
 * yxg data. It also reads how many buttons to show from the component's own fields. The two
 * constructors do the same work and differ only in where the count comes from: a ComponentModel
 * mapping or an IDMComponent's fields.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.model.node.FeatureNode;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.sdk.model.node.TradeNode;
import com.taobao.android.detail.datasdk.model.datamodel.node.YxgDataNode;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.List;

public class BuyButtonViewModel extends BaseButtonViewModel {
    public static transient volatile IpChange $ipChange;

    public TradeNode.HintBanner hintBanner;
    public boolean secKill;
    /**
     * Stays 0 when the trade node has no start time.
     */
    public long startTime;

    /**
     * This is the inherited childViewModels list itself, seen through an unchecked cast rather
     * than copied, so changes to one show in the other.
     */
    public List<BaseComponent2> items;

    public YxgDataNode yxgData;

    /**
     * Holds 1 or 2 once read, or 0 when the value could not be read at all.
     */
    public int buttonCount;

    public BuyButtonViewModel(ComponentModel componentModel, DataContext nodeModel) {
        super(componentModel, nodeModel);
        TradeNode tradeNode = new TradeNode(NodeAccessor.getTrade(nodeModel).data);
        FeatureNode featureNode = new FeatureNode(NodeAccessor.getFeature(nodeModel).data);
        if (tradeNode != null) {
            hintBanner = tradeNode.hintBanner;
            startTime = tradeNode.startTime == null ? 0L : tradeNode.startTime.longValue();
        }
        secKill = featureNode != null && featureNode.secKill;
        items = (List) childViewModels;
        yxgData = NodeAccessor.getYxgData(nodeModel);
        // getInteger yields null for a missing key, and unboxing that null throws, so the catch
        // sets 0; a null mapping ends the same way. A value that is present but outside 1..2, such
        // as 5 or -1, becomes 2.
        try {
            buttonCount = this.componentModel.mapping.getInteger("buttonCount");
            if (buttonCount <= 0 || buttonCount > 2) {
                buttonCount = 2;
            }
        } catch (Throwable switchButtonCount) {
            buttonCount = 0;
        }
    }

    public BuyButtonViewModel(IDMComponent component, DataContext nodeModel) {
        super(component, nodeModel);
        TradeNode tradeNode = new TradeNode(NodeAccessor.getTrade(nodeModel).data);
        FeatureNode featureNode = new FeatureNode(NodeAccessor.getFeature(nodeModel).data);
        if (tradeNode != null) {
            hintBanner = tradeNode.hintBanner;
            startTime = tradeNode.startTime == null ? 0L : tradeNode.startTime.longValue();
        }

        secKill = featureNode != null && featureNode.secKill;
        items = (List) childViewModels;
        yxgData = NodeAccessor.getYxgData(nodeModel);
        // Same rules as the other constructor, but read from the IDMComponent's fields.
        try {
            buttonCount = component.getFields().getInteger("buttonCount");
            if (buttonCount <= 0 || buttonCount > 2) {
                buttonCount = 2;
            }
        } catch (Throwable switchButtonCount) {
            buttonCount = 0;
        }
    }
}
