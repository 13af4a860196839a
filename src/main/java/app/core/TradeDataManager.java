/*
 * Drives the order requests of the purchase page on top of ComponentManager. initialize creates an
 * OrderRequestBuilder and binds build, adjust and create requesters to its config's params, and
 * applyRequest merges extra settings into that config. buildPage sends the build request and
 * relays its result, while requestLinkage sends the adjust request and updates the page's loading,
 * error and empty states. Biz codes that ComponentFilter passes in through addBizCode are kept
 * here and joined into the linkage reports. initialize must run first: before it, applyRequest
 * does nothing and getRequest returns null.
 */
package app.core;

import android.text.TextUtils;

import com.alibaba.android.ultron.trade.data.request.TradeRequestConfig;
import com.alibaba.android.ultron.trade.data.request.TradeRequester;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.purchase.core.PurchasePage;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class TradeDataManager extends ComponentManager {
    public static transient volatile IpChange $ipChange;
    public static final String TYPE_ADJUST = "adjustOrder";
    public static final String TYPE_BUILD = "buildOrder";
    private OrderRequestBuilder requestBuilder;
    /**
     * Holds distinct, non-empty codes in the order they were first added; getBizCodes hands out
     * this same list.
     */
    private List<String> bizCodes;
    private PurchasePage purchaseCore;

    public TradeDataManager(PurchasePage purchaseCore) {
        super(purchaseCore);
        this.bizCodes = new ArrayList();
        this.purchaseCore = purchaseCore;
    }

    @Override
    public void initialize() {
        IpChange $ipChange = TradeDataManager.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        this.requestBuilder = OrderRequestBuilder.create();
        // context and the three requester fields come from ComponentManager. Each requester gets
        // the matching section params of the builder's newly created config.
        this.buildRequester = new BuildOrderRequester(this, this.context, this.requestBuilder.getRequest().getBuildParams());
        this.adjustRequester = new AdjustOrderRequester(this, this.context, this.requestBuilder.getRequest().getAdjustParams());
        this.createRequester = new CreateOrderRequester(this, this.context, this.requestBuilder.getRequest().getCreateParams());
    }

    public void applyRequest(TradeRequestConfig request) {
        IpChange $ipChange = TradeDataManager.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.(Lcom/alibaba/android/ultron/trade/data/request/b;)V", new Object[]{this, request});
        } else if (request != null && this.requestBuilder != null) {
            this.requestBuilder.mergeRequest(request);
        }
    }

    public TradeRequestConfig getRequest() {
        IpChange $ipChange = TradeDataManager.$ipChange;
        if ($ipChange != null) {
            return (TradeRequestConfig) $ipChange.ipc$dispatch("g.()Lcom/alibaba/android/ultron/trade/data/request/b;", new Object[]{this});
        } else if (this.requestBuilder != null) {
            return this.requestBuilder.getRequest();
        } else {
            return null;
        }
    }

    public void addBizCode(String bizCode) {
        IpChange $ipChange = TradeDataManager.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, bizCode});
        } else if (!TextUtils.isEmpty(bizCode) && !this.bizCodes.contains(bizCode)) {
            this.bizCodes.add(bizCode);
        }
    }

    @Override
    public void requestLinkage(IDMComponent component, final TradeEvent event, boolean validate, final MtopCallback2 callback, Object params) {
        IpChange $ipChange = TradeDataManager.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("b.(Lcom/taobao/android/ultron/common/model/IDMComponent;Ltb/to;ZLtb/bzs;Ljava/lang/Object;)V", new Object[]{this, component, event, new Boolean(validate), callback, params});
            return;
        }
        // The adjust requester must be an AdjustOrderRequester, or the cast throws. The component
        // that triggered the linkage is recorded on it before sending.
        AdjustOrderRequester updateDmpManager = (AdjustOrderRequester) getAdjustRequester();
        updateDmpManager.setTriggerComponent(component);
        // Loading state 2 is shown here and hidden on each local path of both callbacks below, so
        // every response clears it.
        purchaseCore.getStateTracker().showLoading(2);
        // The request carries the manager's current component data.
        updateDmpManager.send(new MtopCallback2() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onError(int statusCode, MtopResponse mtopResponse, Object baseOutDo, boolean fromCache, Map<String, ? extends Object> extMtopResponse) {
                IpChange $ipChange2 = $ipChange;
                if ($ipChange2 != null) {
                    $ipChange2.ipc$dispatch("a.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;ZLjava/util/Map;)V", new Object[]{this, new Integer(statusCode), mtopResponse, baseOutDo, new Boolean(fromCache), extMtopResponse});
                } else if (mtopResponse != null) {
                    if (event != null) {
                        event.onFailure();
                    }
                    String retCode = mtopResponse.getRetCode();
                    String retMsg = mtopResponse.getRetMsg();
                    purchaseCore.getStateTracker().hideLoading(2);
                    purchaseCore.getStateTracker().showError(2, mtopResponse);
                    com.taobao.android.purchase.core.utils.PurchaseMonitor.reportLinkageFail(com.taobao.android.purchase.core.utils.PurchaseMonitor.joinBizCodes(TradeDataManager.this.getBizCodes()), retCode, retMsg, com.alibaba.android.ultron.trade.utils.MtopTraceUtils.getTraceId(mtopResponse));
                    Logger4.log("DataManager", "respondToLinkage", "onError", "parseFailed", String.valueOf(fromCache), "traceId", com.alibaba.android.ultron.trade.utils.MtopTraceUtils.getTraceId(mtopResponse));
                    // The raw body is logged only when present, decoded with the platform default
                    // charset.
                    if (mtopResponse.getBytedata() != null) {
                        Logger4.log("DataManager", "respondToLinkage error response", new String(mtopResponse.getBytedata()));
                    }
                } else {
                    if (event != null) {
                        event.onFailure();
                    }
                    purchaseCore.getStateTracker().hideLoading(2);
                }
            }

            @Override
            public void onSuccess(int statusCode, MtopResponse mtopResponse, Object baseOutDo, ComponentData data, Map<String, ? extends Object> extMtopResponse) {
                IpChange $ipChange2 = $ipChange;
                if ($ipChange2 != null) {
                    $ipChange2.ipc$dispatch("a.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;Ltb/bzu;Ljava/util/Map;)V", new Object[]{this, new Integer(statusCode), mtopResponse, baseOutDo, data, extMtopResponse});
                    return;
                }
                purchaseCore.getStateTracker().hideLoading(2);
                byte[] bytedata = mtopResponse.getBytedata();
                // An empty or missing body shows the empty state and stops before any event
                // dispatch or report.
                if (bytedata == null || bytedata.length == 0) {
                    purchaseCore.getStateTracker().showEmpty(2, mtopResponse);
                    Logger4.log("DataManager", "respondToLinkage", "onSuccess", "data empty");
                    return;
                }
                // Dispatches getComponentData() rather than this callback's data argument, then
                // reports success, logs the trace id and records the raw body.
                purchaseCore.dispatchEvent(getComponentData());
                com.taobao.android.purchase.core.utils.PurchaseMonitor.reportLinkageSuccess(com.taobao.android.purchase.core.utils.PurchaseMonitor.joinBizCodes(TradeDataManager.this.getBizCodes()), com.alibaba.android.ultron.trade.utils.MtopTraceUtils.getTraceId(mtopResponse));
                Logger4.log("DataManager", "respondToLinkage", "onSuccess", "traceId", com.alibaba.android.ultron.trade.utils.MtopTraceUtils.getTraceId(mtopResponse));
                if (mtopResponse.getBytedata() != null) {
                    com.taobao.android.purchase.core.utils.ResponseRecorder.record(mtopResponse.getBytedata());
                }
            }
        }, getComponentData(), null);
    }

    public void buildPage(final MtopCallback2 callback) {
        IpChange $ipChange = TradeDataManager.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.(Ltb/bzs;)V", new Object[]{this, callback});
        } else if (callback != null) {
            TradeRequester builder = getBuildRequester();
            Logger4.log("DataManager", "buildPurchasePage");
            builder.send(new MtopCallback2() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onError(int statusCode, MtopResponse mtopResponse, Object baseOutDo, boolean fromCache, Map<String, ? extends Object> extMtopResponse) {
                    IpChange $ipChange2 = $ipChange;
                    if ($ipChange2 != null) {
                        $ipChange2.ipc$dispatch("a.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;ZLjava/util/Map;)V", new Object[]{this, new Integer(statusCode), mtopResponse, baseOutDo, new Boolean(fromCache), extMtopResponse});
                    } else {
                        callback.onError(statusCode, mtopResponse, baseOutDo, fromCache, extMtopResponse);
                    }
                }

                @Override
                public void onSuccess(int statusCode, MtopResponse mtopResponse, Object baseOutDo, ComponentData data, Map<String, ? extends Object> extMtopResponse) {
                    IpChange $ipChange2 = $ipChange;
                    if ($ipChange2 != null) {
                        $ipChange2.ipc$dispatch("a.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;Ltb/bzu;Ljava/util/Map;)V", new Object[]{this, new Integer(statusCode), mtopResponse, baseOutDo, data, extMtopResponse});
                    } else {
                        callback.onSuccess(statusCode, mtopResponse, baseOutDo, data, extMtopResponse);
                    }
                }
            }, null, null);
        }
    }

    public List<String> getBizCodes() {
        IpChange $ipChange = TradeDataManager.$ipChange;
        if ($ipChange != null) {
            return (List) $ipChange.ipc$dispatch("h.()Ljava/util/List;", new Object[]{this});
        }
        // Returns the live list, so callers see later additions and can change it.
        return this.bizCodes;
    }
}
