/*
 * Drives a purchase page: the constructor wires an order data manager and a component container
 * into the base presenter, registers a native view, widgets and bridge and web handlers, then
 * stores an initial request built from the launching activity. buildPurchasePage sends that
 * request and, on a usable response, either switches to a downgraded page through handleDowngrade
 * or feeds the manager's updated request back in. createOrder validates the data context, then
 * submits the order or reports the validation failure. Each network call brackets its work with
 * loadingTracker start and stop under one numeric key, and outcomes go to logs, PurchaseMonitor
 * and plugin events.
 */
package app.media;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.taobao.windvane.jsbridge.n;
import android.widget.Toast;

import com.alibaba.android.ultron.trade.data.request.SubmitRequest;
import com.alibaba.android.ultron.trade.data.request.TradeRequest;
import com.alibaba.android.ultron.trade.utils.TraceUtils;
import com.taobao.android.purchase.core.bridge.BuyBridge;
import com.taobao.android.purchase.core.bridge.SetInfoHandler;
import com.taobao.android.purchase.core.dinamcX.constructor.TradeCountDownConstructor;
import com.taobao.android.purchase.core.nativeview.BundleLineView;
import com.taobao.android.purchase.core.utils.BasePublishController;
import com.taobao.android.purchase.core.utils.GroupSelectPresenter;
import com.taobao.android.purchase.core.utils.PurchaseMonitor;
import com.taobao.android.ultron.common.ValidateResult;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class PurchasePresenter extends TradeBasePresenter {

    private ComponentContainer componentContainer;
    private DowngradeHandler downgradeHandler;
    private OrderDataManager tradeManager;
    private LoadingTracker loadingTracker;

    /**
     * Order matters: tradeManager and componentContainer must exist before init receives them,
     * registerBundleLine needs componentContainer, and initViewRenderer stores its request through
     * tradeManager.
     */
    public PurchasePresenter(Activity activity) {
        super(activity);
        tradeManager = new OrderDataManager(this);
        componentContainer = new ComponentContainer(this);
        init(tradeManager, componentContainer);
        loadingTracker = new LoadingTracker(this);
        downgradeHandler = new DowngradeHandler();
        registerBundleLine();
        registerHandlers();
        initViewRenderer();
    }

    /**
     * Builds the initial request from the launching activity.
     */
    public void initViewRenderer() {
        // The request is derived from the activity, so the presenter must be built with the
        // activity whose launch data describes the purchase.
        TradeRequest request = BasePublishController.createRequest(getActivity());
        setTradeRequest(request);
    }

    public void registerBundleLine() {
        componentContainer.registerNativeView("bundleLine", BundleLineView.CREATOR);
    }

    @Override
    public void registerWidgets() {
        super.registerWidgets();
        componentContainer.registerWidget("TradeCountDownTimer", new TradeCountDownConstructor());
    }

    public void releaseComponents() {
        componentContainer.release();
    }

    @Override
    public void registerHandlers() {
        super.registerHandlers();
        n.a("BuyBridgeComponent", BuyBridge.class, true);
        registerWebHandler("setInfo", new SetInfoHandler(this));
    }

    @Override
    public void loadPlugins() {
        super.loadPlugins();
        // Each registered class is instantiated through its no-argument constructor and registered
        // under its map key as an EventService.
        Map<String, Class> plugins = PluginRegistry.getPlugins();
        // A null or empty registry leaves plugManager with only what super.loadPlugins added.
        if (plugins != null && !plugins.isEmpty()) {
            for (Map.Entry<String, Class> entry : plugins.entrySet()) {
                try {
                    // Any Throwable, including a failed cast to EventService or a missing
                    // constructor, skips just that entry and the loop goes on with the rest.
                    plugManager.register(entry.getKey(), (EventService) entry.getValue().newInstance());
                } catch (Throwable e) {
                    // plugin loading failures are ignored
                }
            }
        }
    }

    public void setTradeRequest(TradeRequest request) {
        tradeManager.applyRequest(request);
    }

    public TradeRequest getTradeRequest() {
        return tradeManager.getRequest();
    }

    public void buildPurchasePage() {
        // Key 1 pairs this start with the stop, onError and onEmptyData calls in both callbacks
        // below.
        loadingTracker.start(1);
        tradeManager.buildPurchasePage(new ResponseListener2() {
            @Override
            public void onError(int requestType, MtopResponse response, Object handler, boolean isParseFailed, Map<String, ? extends Object> errorInfo) {
                loadingTracker.stop(1);
                // A null response ends here after stopping the tracker, so no error is reported to
                // loadingTracker or PurchaseMonitor.
                if (response == null) {
                    return;
                }

                String retCode = response.getRetCode();
                String retMsg = response.getRetMsg();
                BizSceneManager.log("PurchasePresenter", "buildPurchasePage", "onError", "parseFailed", String.valueOf(isParseFailed),
                        "traceId", TraceUtils.getTraceId(response));
                //降级逻辑检测
                if (handleDowngrade(response, errorInfo)) {
                    return;
                }
                // Reached only when handleDowngrade returned false, so a downgraded page never
                // also gets the error report and tracker error below.
                if (response.getBytedata() != null) {
                    BizSceneManager.log("PurchasePresenter", "buildPurchasePage error response", new String(response.getBytedata()));
                }
                PurchaseMonitor.reportBuildError(retCode, retMsg, TraceUtils.getTraceId(response));
                loadingTracker.onError(1, response);
            }

            @Override
            public void onSuccess(int requestType, MtopResponse response, Object handler, ComponentData dataComponent, Map<String, ? extends Object> errorInfo) {
                loadingTracker.stop(1);
                if (response == null) {
                    return;
                }
                byte[] data = response.getBytedata();
                BizSceneManager.log("PurchasePresenter", "buildPurchasePage", "onSuccess", "traceId", TraceUtils.getTraceId(response));
                if (data != null) {
                    // The body is recorded whenever it is non-null, even when it has zero length
                    // and is then treated as empty just below.
                    GroupSelectPresenter.recordResponse(data);
                }
                // Empty data returns before the downgrade check, so a protocolVersion in errorInfo
                // is ignored for an empty body.
                if (data == null || data.length == 0) {
                    loadingTracker.onEmptyData(1, response);
                    BizSceneManager.log("PurchasePresenter", "buildPurchasePage", "onSuccess", "data empty");
                    return;
                }
                if (handleDowngrade(response, errorInfo)) {
                    return;
                }
                PurchaseMonitor.reportBuildSuccess(
                        PurchaseMonitor.getTrackArgs(getTradeManager().getTrackData()),
                        TraceUtils.getTraceId(response));
                // Storing the manager's updated request means the next build sends the state
                // produced by this response rather than the original activity request.
                setTradeRequest(tradeManager.getUpdatedRequest());
            }
        });
    }

    /**
     * Returns true when the protocol version in the response info requires the downgraded page.
     */
    private boolean handleDowngrade(MtopResponse response, final Map<String, ? extends Object> errorInfo) {
        // False unless errorInfo holds a String under protocolVersion; for example a missing key
        // or a non-String value returns false without calling either downgrade handler method.
        boolean needDowngrade = false;
        if (errorInfo != null) {
            Object version = errorInfo.get("protocolVersion");
            if (version instanceof String) {
                needDowngrade = downgradeHandler.needsDowngrade((String) version);
                BizSceneManager.log("PurchasePresenter", "gotoDownGradePage", "onError", "needDownGrade", String.valueOf(needDowngrade));
                // Exactly one of gotoDowngradePage or handleNoDowngrade runs once a String version
                // is present, so callers see handleNoDowngrade run even on the false path.
                if (needDowngrade) {
                    downgradeHandler.gotoDowngradePage(this, response);
                } else {
                    downgradeHandler.handleNoDowngrade(this);
                }
            }
        }
        return needDowngrade;
    }

    public void createOrder() {
        final ValidateResult result = tradeManager.getDataContext().validate();
        // A null result returns silently: no loading, no event and no toast.
        if (result == null) {
            return;
        }
        if (result.isValid()) {
            // The submit request is taken only after validation passes, so it reflects the
            // validated data context.
            final SubmitRequest request = tradeManager.getSubmitRequest();
            loadingTracker.start(3);
            BizSceneManager.log("PurchasePresenter", "createOrder");
            ResponseListener2 listener = new ResponseListener2() {
                @Override
                public void onError(int requestType, MtopResponse response, Object handler, boolean isParseFailed, Map<String, ? extends Object> errorInfo) {
                    // Unlike the build error path, the tracker error is reported even when the
                    // response is null, before the null check returns.
                    loadingTracker.stop(3);
                    loadingTracker.onError(3, response);
                    if (response == null) {
                        return;
                    }
                    String retCode = response.getRetCode();
                    String retMsg = response.getRetMsg();
                    PurchaseMonitor.reportCreateOrderError(
                            PurchaseMonitor.getTrackArgs(getTradeManager().getTrackData()),
                            retCode, retMsg, TraceUtils.getTraceId(response));
                    BizSceneManager.log("PurchasePresenter", "createOrder", "onError", "parseFailed", String.valueOf(isParseFailed),
                            "traceId", TraceUtils.getTraceId(response));
                    if (response.getBytedata() != null) {
                        BizSceneManager.log("PurchasePresenter", "createOrder error response", new String(response.getBytedata()));
                    }
                }

                @Override
                public void onSuccess(int requestType, MtopResponse response, Object handler, ComponentData dataComponent, Map<String, ? extends Object> errorInfo) {
                    loadingTracker.stop(3);
                    // Empty data is reported to the tracker but does not stop the flow: the
                    // submitSuccess event and the success report below still go out.
                    byte[] d = response.getBytedata();
                    if (d == null || d.length == 0) {
                        loadingTracker.onEmptyData(3, response);
                    }
                    //抛出提交成功的event
                    TradeEvent submitSuccessEvent = plugManager.newEvent()
                            .setEventType("submitSuccess")
                            .setParam(response);
                    plugManager.postEvent(submitSuccessEvent);

                    PurchaseMonitor.reportCreateOrderSuccess(
                            PurchaseMonitor.getTrackArgs(getTradeManager().getTrackData()),
                            TraceUtils.getTraceId(response));
                    BizSceneManager.log("PurchasePresenter", "createOrder", "onSuccess", "traceId", TraceUtils.getTraceId(response));
                    if (response.getBytedata() != null) {
                        BizSceneManager.log("PurchasePresenter", "createOrder onSuccess response", new String(response.getBytedata()));
                    }
                }
            };
            // The data context passed here is the same one that was validated at the top of the
            // method.
            request.send(listener, tradeManager.getDataContext(), null);
        } else {
            // On failure the validation data goes to plugins as a validateFailure event, and the
            // user sees the result's message in a short toast.
            TradeEvent validateFailEvent = plugManager.newEvent()
                    .setEventType("validateFailure")
                    .setParam(result.getData());
            plugManager.postEvent(validateFailEvent);
            Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void init(BaseManager dataPresenter, ViewEngine viewEngine) {
        super.init(dataPresenter, viewEngine);
        // Runs during construction, after super.init has received the order manager and component
        // container.
        setBizType("buy");
    }

    public void setLayoutRes(@LayoutRes int layoutRes) {
        componentContainer.setLayoutRes(layoutRes);
    }

    /**
     * Hands the base class the same OrderDataManager given to init, so both paths see one
     * instance.
     */
    @Override
    public BaseManager getDataPresenter() {
        return getTradeManager();
    }

    /**
     * Returns the ComponentContainer created in the constructor, the one that holds the registered
     * native view and widgets.
     */
    @Override
    public ViewEngine getViewEngine() {
        return getComponentContainer();
    }

    public OrderDataManager getTradeManager() {
        return tradeManager;
    }

    public LoadingTracker getLoadingTracker() {
        return loadingTracker;
    }

    public ComponentContainer getComponentContainer() {
        return componentContainer;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initBizScene() {
        super.initBizScene();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getBizType() {
        // Returns the module constant rather than any value passed to setBizType.
        return KEY_MODULE_NAME;
    }

    public static final String KEY_MODULE_NAME = "purchase";
}
