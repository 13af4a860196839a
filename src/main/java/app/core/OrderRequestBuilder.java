/*
 * Holds one TradeRequestConfig with build, adjust and create request params, filled in by the
 * constructor so that getRequest is usable straight after create. mergeRequest folds an incoming
 * config into it section by section through mergeSection. When $ipChange is set, each method
 * forwards to ipc$dispatch and skips its own work; in the constructor this means the local body
 * that assigns request does not run.
 */
package app.core;

import com.alibaba.android.ultron.trade.data.request.TradeRequestConfig;
import com.alibaba.android.ultron.trade.data.request.TradeRequestParams;
import com.android.alibaba.ip.runtime.IpChange;

public class OrderRequestBuilder {
    public static transient volatile IpChange $ipChange;
    private TradeRequestConfig request;

    public static OrderRequestBuilder create() {
        IpChange $ipChange = OrderRequestBuilder.$ipChange;
        return $ipChange != null ? (OrderRequestBuilder) $ipChange.ipc$dispatch("a.()Ltb/bur;", new Object[0]) : new OrderRequestBuilder();
    }

    public OrderRequestBuilder() {
        buildRequests();
    }

    private void buildRequests() {
        IpChange $ipChange = OrderRequestBuilder.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        // Each section names its mtop API and version: build and create use 4.0, and adjust uses
        // 5.0.
        TradeRequestParams build = TradeRequestParams.obtain().setSourceApp("mtop.trade.order.build").setVersion("4.0");
        TradeRequestParams adjust = TradeRequestParams.obtain().setSourceApp("mtop.trade.order.adjust").setVersion("5.0");
        TradeRequestParams create = TradeRequestParams.obtain().setSourceApp("mtop.trade.order.create").setVersion("4.0");
        TradeRequestConfig r = TradeRequestConfig.create();
        r.setBuildParams(build);
        r.setAdjustParams(adjust);
        r.setCreateParams(create);
        this.request = r;
    }

    public void mergeRequest(TradeRequestConfig request) {
        IpChange $ipChange = OrderRequestBuilder.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.(Lcom/alibaba/android/ultron/trade/data/request/b;)V", new Object[]{this, request});
        } else if (this.request != null && request != null) {
            mergeSection(this.request.getBuildParams(), request.getBuildParams());
            mergeSection(this.request.getAdjustParams(), request.getAdjustParams());
            mergeSection(this.request.getCreateParams(), request.getCreateParams());
        }
    }

    private void mergeSection(TradeRequestParams src, TradeRequestParams target) {
        IpChange $ipChange = OrderRequestBuilder.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.(Lcom/alibaba/android/ultron/trade/data/request/c;Lcom/alibaba/android/ultron/trade/data/request/c;)V", new Object[]{this, src, target});
        } else if (src != null) {
            src.merge(target);
        }
    }

    public TradeRequestConfig getRequest() {
        IpChange $ipChange = OrderRequestBuilder.$ipChange;
        // Returns the stored config object itself, so every caller shares it with later merges.
        return $ipChange != null ? (TradeRequestConfig) $ipChange.ipc$dispatch("b.()Lcom/alibaba/android/ultron/trade/data/request/b;", new Object[]{this}) : this.request;
    }
}
