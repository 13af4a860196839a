/*
 * Coordinates the order page's requests. It builds the shared request definition, creates the
 * build, adjust and create requesters from its sections, and drives the adjust round trip with
 * loading, error and empty states. initRequesters must run before applyRequest or getRequest can
 * do anything, since both depend on the builder it creates. Business codes gathered by
 * ComponentFilter2 are kept here and passed along with the calls made after each adjust reply.
 */
package app.media;

import android.text.TextUtils;

import com.alibaba.android.ultron.trade.data.request.b;
import com.taobao.android.purchase.core.utils.c;
import com.taobao.android.purchase.core.utils.f;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 下单 request 的 manager, 处理 request 的创建与数据回拉。
 */
public class OrderDataManager extends BaseManager {

    public static final String TYPE_BUILD = "buildOrder";
    public static final String TYPE_ADJUST = "adjustOrder";

    /**
     * 回调的接口
     */
    private DataCallback2 listener;

    /**
     * 当前的 presenter
     */
    private PurchasePresenter tradeContext;

    /**
     * 当前的 Request 构造器
     */
    private OrderRequestBuilder orderBuilder;

    /**
     * 业务标示 (bizCode) 的集合
     */
    private List<String> bizCodes = new ArrayList<>();

    public OrderDataManager(PurchasePresenter purchasePresenter) {
        super(purchasePresenter);
        tradeContext = purchasePresenter;
    }

    /**
     * 初始化 build / adjust / create 三个 Requester
     */
    @Override
    public void initRequesters() {
        orderBuilder = OrderRequestBuilder.create();
        // Each requester gets its own section of the builder's request. The sections are read with
        // b, c and d, in build, adjust and create order.
        buildRequester = new BuildOrderRequester(this, context, orderBuilder.getRequest().b());
        adjustRequester = new AdjustOrderRequester(this, context, orderBuilder.getRequest().c());
        createRequester = new CreateOrderRequester(this, context, orderBuilder.getRequest().d());
    }

    /**
     * 外部添加的数据
     */
    public void applyRequest(b request) {
        // If initRequesters has not run, or the request is null, the external data is dropped
        // without notice.
        if(request != null && orderBuilder != null) {
            orderBuilder.mergeRequest(request);
        }
    }

    public b getRequest() {
        return orderBuilder != null ? orderBuilder.getRequest() : null;
    }

    /**
     * 数据添加业务标示
     */
    public void addBizCode(String bizCode) {
        // Keeps insertion order and drops null, empty and repeated codes. For example, adding A, A
        // and then an empty string leaves just [A].
        if(!TextUtils.isEmpty(bizCode) && !bizCodes.contains(bizCode)) {
            bizCodes.add(bizCode);
        }
    }

    /**
     * 数据回拉
     */
    @Override
    public void respondToLinkage(IDMComponent comp, final TradeEvent event, boolean sync, ResponseListener2 responseListener, Object object) {
        // setTrigger2 must come before sendRequest, which throws without a trigger. The current
        // data is sent as the request data.
        AdjustOrderRequester requester = (AdjustOrderRequester) getAdjustRequester();
        requester.setTrigger2(comp);
        // Loading slot 2 is shown here, and every callback path below hides it again.
        tradeContext.getLoadingTracker().showLoading(2); //Loading 数据
        requester.sendRequest(new ResponseListener2() {

            @Override
            public void onError(int code, MtopResponse response, Object object, boolean mFromUltron, Map<String, ? extends Object> pageTrace) {
                // A null response ends the handler here, after event.onFail and hideLoading.
                if (response == null) {
                    if (event != null) {
                        event.onFail();
                    }
                    tradeContext.getLoadingTracker().hideLoading(2);
                    return;
                }
                if (listener != null) {
                    // DataCallback2 未声明回调方法
                }
                if (event != null) {
                    event.onFail();
                }

                String retCode = response.getRetCode();
                String retMsg = response.getRetMsg();

                tradeContext.getLoadingTracker().hideLoading(2); // 错误
                tradeContext.getLoadingTracker().showError(2, response);


                // The reply's retCode and retMsg go to f.a together with the collected bizCodes,
                // so codes gathered by earlier filtering travel with this error.
                f.a(f.a(getBizCodes()), retCode, retMsg, com.alibaba.android.ultron.trade.utils.f.a(response));

                BizSceneManager.log("DataManager", "respondToLinkage", "onError", "parseFailed", String.valueOf(mFromUltron), "traceId", com.alibaba.android.ultron.trade.utils.f.a(response));
                if (response.getBytedata() != null) {
                    // The raw reply body is logged as text decoded with the platform default
                    // charset.
                    BizSceneManager.log("DataManager", "respondToLinkage error response", new String(response.getBytedata()));
                }
            }

            @Override
            public void onSuccess(int code, MtopResponse response, Object object, ComponentData resultData, Map<String, ? extends Object> pageTrace) {

                // Hidden first so that the early return for an empty body also leaves no loading
                // shown.
                tradeContext.getLoadingTracker().hideLoading(2);


                byte[] data = response.getBytedata();
                // A null or zero-length body counts as empty: the empty state is shown and nothing
                // is dispatched.
                if (data == null || data.length == 0) {
                    //判断返回的数据是否有效
                    tradeContext.getLoadingTracker().showEmpty(2, response);
                    BizSceneManager.log("DataManager", "respondToLinkage", "onSuccess", "data empty");
                    return;
                }
                if (listener != null) {
                    // DataCallback2 未声明回调方法
                }

                //处理结果
                tradeContext.dispatchEvent(dataContext);
                // Runs only for a non-empty body, after the event has been dispatched.
                f.b(f.a(getBizCodes()), com.alibaba.android.ultron.trade.utils.f.a(response));

                BizSceneManager.log("DataManager", "respondToLinkage", "onSuccess", "traceId", com.alibaba.android.ultron.trade.utils.f.a(response));
                if (response.getBytedata() != null) {
                    c.a(response.getBytedata());
                }
            }
        }, currentData, null);
    }

    /**
     * 构建下单页
     */
    public void buildPurchasePage(final ResponseListener2 listener) {
        // With no listener nothing is requested, since the results would have nowhere to go.
        if (listener == null) {
            return;
        }
        com.alibaba.android.ultron.trade.data.request.a request = createRequest();
        BizSceneManager.log("DataManager", "buildPurchasePage");
        // The wrapper passes each error and each success to the caller's listener with the same
        // arguments.
        request.a(new ResponseListener2() {
            @Override
            public void onError(int code, MtopResponse response, Object object, boolean mFromUltron, Map<String, ? extends Object> pageTrace) {
                if (OrderDataManager.this.listener != null) {
                    // DataCallback2 未声明回调方法
                }
                listener.onError(code, response, object, mFromUltron, pageTrace);
            }

            @Override
            public void onSuccess(int code, MtopResponse response, Object object, ComponentData resultData, Map<String, ? extends Object> pageTrace) {
                if (OrderDataManager.this.listener != null) {
                    // DataCallback2 未声明回调方法
                }
                listener.onSuccess(code, response, object, resultData, pageTrace);
            }
        }, null, null);
    }

    public List<String> getBizCodes() {
        // Returns the live list, so changes made by the caller also change what later calls
        // receive.
        return bizCodes;
    }

    public interface DataCallback2 {
    }
}
