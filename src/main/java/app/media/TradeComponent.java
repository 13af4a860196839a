package app.media;

import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.sdk.model.node.TradeNode;
import com.taobao.android.detail.sdk.model.node.YxgDataNode;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.detail.sdk.vmodel.widget.WidgetViewModel;

import java.util.List;

/**
 * Trade bar view model that gathers the hint banner, start time, seckill flag, child widgets and a
 * button count from the node bundle and component mapping at construction.
 */
public class TradeComponent extends BaseNaviBarViewModel {

    public TradeNode.HintBanner hintBanner;

    public List<WidgetViewModel> widgets;

    public long startTime;

    public boolean secKill;

    public int buttonCount;

    public YxgDataNode yxgDataNode;

    public TradeComponent(ComponentModel model, NodeBundle bundle) {
        super(model, bundle);

        // With no trade node, hintBanner stays null and startTime stays 0.
        if (bundle.tradeNode != null) {
            hintBanner = bundle.tradeNode.hintBanner;
            startTime = bundle.tradeNode.startTime == null ? 0 : bundle.tradeNode
                    .startTime.longValue();
        }
        secKill = bundle.featureNode != null && bundle.featureNode.secKill;
        // The inherited children list is reused as the widget list through a raw cast.
        widgets = (List) children;
        yxgDataNode = bundle.yxgDataNode;
        // The Integer from getInteger is unboxed, so a missing key throws and is caught, giving 0;
        // a value of 0, a negative one or 3 becomes 2, and only 1 or 2 are kept.
        try{
            this.buttonCount = component.mapping.getInteger("buttonCount");
            if(this.buttonCount <= 0 || this.buttonCount > 2){
                this.buttonCount = 2;//兜底2个按钮
            }
        } catch (Throwable t){
            this.buttonCount = 0;
        }


    }


    @Override
    public int getViewModelType() {
        return 20002;
    }
}
