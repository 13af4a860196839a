package app.media;

import com.taobao.android.detail.datasdk.model.datamodel.node.FeatureNode;
import com.taobao.android.detail.datasdk.model.datamodel.node.TradeNode;
import com.taobao.android.detail.datasdk.model.datamodel.node.YxgDataNode;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.List;

/**
 * Builds the view model for a timed-sale bar from the shared DataContext. The trade node supplies
 * the hint banner and start time, the feature node supplies the secKill flag, DetailNodes supplies
 * yxgData, and the parent's child view models become the buttons. Each constructor also reads a
 * buttonCount setting, from the template mapping or from the IDMComponent fields, and keeps it
 * between 1 and 2.
 */
public class SecKillBarComponent extends AbstractTradeComponent {

    public TradeNode.HintBanner hintBanner;

    /**
     * Zero when there is no trade node or its start time is null.
     */
    public long startTime;

    public boolean secKill;

    public List<ChildViewModel> buttons;

    public int buttonCount;

    public YxgDataNode yxgData;

    public SecKillBarComponent(ComponentModel componentModel, DataContext dataContext) {
        super(componentModel, dataContext);
        TradeNode trade = DetailNodes.getTrade(dataContext);
        FeatureNode featureNode = DetailNodes.getFeature(dataContext);

        if (trade != null) {
            hintBanner = trade.hintBanner;
            // startTime is boxed on the trade node, and the null check avoids unboxing null.
            startTime = trade.startTime == null ? 0 : trade.startTime;
        }
        // False whenever no feature node is present.
        secKill = featureNode != null && featureNode.secKill;
        // Points at the parent's list rather than copying it.
        buttons = childViewModels;
        yxgData = DetailNodes.getYxgData(dataContext);

        // out-of-range counts fall back to 2; a missing value leaves 0
        try {
            buttonCount = model.mapping.getInteger("buttonCount");
            // Only 1 and 2 are kept: for example 0, -1 or 5 all become 2.
            if (buttonCount <= 0 || buttonCount > 2) {
                buttonCount = 2;
            }
        } catch (Throwable e) {
            // Catching Throwable also covers a null mapping, besides a missing key.
            buttonCount = 0;
        }
    }

    /**
     * Same setup as the template constructor, except that buttonCount comes from the component's
     * fields.
     */
    public SecKillBarComponent(IDMComponent component, DataContext dataContext) {
        super(component, dataContext);
        TradeNode trade = DetailNodes.getTrade(dataContext);
        FeatureNode featureNode = DetailNodes.getFeature(dataContext);

        if (trade != null) {
            hintBanner = trade.hintBanner;
            startTime = trade.startTime == null ? 0 : trade.startTime;
        }
        secKill = featureNode != null && featureNode.secKill;
        buttons = childViewModels;
        yxgData = DetailNodes.getYxgData(dataContext);

        try {
            // Null fields or an absent key throw here and end in the catch with 0.
            buttonCount = idmComponent.getFields().getInteger("buttonCount");
            if (buttonCount <= 0 || buttonCount > 2) {
                buttonCount = 2;
            }
        } catch (Throwable e) {
            buttonCount = 0;
        }
    }
}
