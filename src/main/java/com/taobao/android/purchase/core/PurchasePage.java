/*
 * Presents a purchase page on top of BaseTradePresenter by pairing a TradeDataManager, which holds
 * the request config and component data, with a PurchaseViewManager that renders views, and
 * handing both to the base class through initialize and the two getter overrides. The constructor
 * registers native views, web bridges and listeners, then applies a request config built from the
 * activity, so buildPurchasePage can only run after construction. buildPurchasePage loads the page
 * and then renders it, shows an empty or error state, or hands off to PurchaseDowngradeHelper.
 * createOrder validates the loaded components and sends the submit request. A
 * PurchaseStatusManager shared by both paths tracks their loading, error and empty states.
 */
package com.taobao.android.purchase.core;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.widget.Toast;

import com.alibaba.android.ultron.trade.data.request.TradeRequestConfig;
import com.alibaba.android.ultron.trade.data.request.TradeRequester;
import com.alibaba.android.ultron.trade.utils.MtopTraceUtils;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.purchase.core.bridge.BuyBridge;
import com.taobao.android.purchase.core.bridge.SetInfoBridge;
import com.taobao.android.purchase.core.dinamcX.constructor.TradeCountDownConstructor;
import com.taobao.android.purchase.core.nativeview.BundleLineComponent2;
import com.taobao.android.purchase.core.nativeview.DowngradeComponent;
import com.taobao.android.purchase.core.utils.PurchaseMonitor;
import com.taobao.android.purchase.core.utils.PurchaseRequestUtils;
import com.taobao.android.purchase.core.utils.ResponseRecorder;
import com.taobao.android.ultron.common.ComponentHolder;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

import app.core.BaseTradePresenter;
import app.core.ComponentData;
import app.core.ComponentManager;
import app.core.DinamicEngine;
import app.core.Event3;
import app.core.ExtPluginHandler;
import app.core.Logger4;
import app.core.MtopCallback2;
import app.core.PluginManager2;
import app.core.PurchaseDowngradeHelper;
import app.core.PurchasePluginConfig;
import app.core.PurchaseStatusManager;
import app.core.PurchaseViewManager;
import app.core.TradeDataManager;

/**
 * Relies on the inherited pluginManager field as the hub for plugin registration and for the
 * submitSuccess and validateFailure events raised below.
 */
public class PurchasePage extends BaseTradePresenter {
    /**
     * When non-null, each method that checks it, and each anonymous callback through its own copy,
     * passes its receiver and arguments to ipc$dispatch and returns that result instead of running
     * its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Holds the same text as the literal that getPageName returns; nothing in this class reads the
     * constant.
     */
    public static final String KEY_MODULE_NAME = "purchase";
    // 请求的管理器
    private TradeDataManager requestManager = new TradeDataManager(this);
    /**
     * view 管理器
     */
    private PurchaseViewManager viewManager = new PurchaseViewManager(this);
    /**
     * Created in the constructor after initialize and reached from the callbacks through
     * stateTrackerOf. Each showLoading has a matching hideLoading with the same number: 1 on the
     * build path and 3 on the order path.
     */
    private PurchaseStatusManager stateTracker;
    /**
     * Decides from a response's protocolVersion header whether the page should be replaced by a
     * downgrade page; see shouldDowngrade.
     */
    private PurchaseDowngradeHelper downgradeHelper;

    /**
     * The base presenter's component manager is this request manager, so requests and component
     * data live in one object.
     */
    @Override
    public ComponentManager getComponentManager() {
        return getRequestManager();
    }

    /**
     * Likewise, the view manager doubles as the dynamic rendering engine the base presenter asks
     * for.
     */
    @Override
    public DinamicEngine getDinamicEngine() {
        return getViewManager();
    }


    /**
     * Field initializers have already created both managers when this body runs, which is what
     * lets initialize receive them. initData comes last, so the request config is applied only
     * after native views, bridges and listeners are registered.
     */
    public PurchasePage(Activity activity) {
        super(activity);
        initialize(requestManager, viewManager);
        stateTracker = new PurchaseStatusManager(this);
        downgradeHelper = new PurchaseDowngradeHelper();
        registerBundleLine();
        registerEventListeners();
        initData();
    }

    /**
     * Builds a request config from the hosting activity and stores it in the request manager
     * through setRequest.
     */
    public void initData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("n.()V", new Object[]{this});
        } else {
            setRequest(PurchaseRequestUtils.createRequestConfig(getActivity()));
        }
    }

    /**
     * Registers native view creators for the "bundleLine" type and for DowngradeComponent's tag,
     * so the view manager can build those component types.
     */
    public void registerBundleLine() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("o.()V", new Object[]{this});
        } else {
            viewManager.registerNativeView("bundleLine", BundleLineComponent2.CREATOR);
            viewManager.registerNativeView(DowngradeComponent.TAG, DowngradeComponent.CREATOR);
        }
    }

    /**
     * 注册动态构建引擎
     */
    @Override
    public void registerDinamicConstructors() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        } else {
            // Keeps every constructor the base presenter registers and adds one for the
            // "TradeCountDownTimer" view type on top.
            super.registerDinamicConstructors();
            viewManager.registerViewConstructor("TradeCountDownTimer", new TradeCountDownConstructor());
        }
    }

    /**
     * Touches only the view manager; the request manager's config and component data stay as they
     * are.
     */
    public void clearView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("p.()V", new Object[]{this});
        } else {
            viewManager.clearViews();
        }
    }

    /**
     * Adds each handler class from PurchasePluginConfig under its map key, creating it through its
     * no-argument constructor; a null or empty map leaves only the base plugins.
     */
    @Override
    public void registerPlugins() {
        super.registerPlugins();
        Map<String, Class<? extends ExtPluginHandler>> map = PurchasePluginConfig.getPlugins();
        if ((map != null) && (!(map.isEmpty()))) {
            // An exception from a handler's newInstance() is swallowed, and the rest still register.
            for (Map.Entry<String, Class<? extends ExtPluginHandler>> entry : map.entrySet()) {
                try {
                    pluginManager.registerPlugin(entry.getKey(), entry.getValue().newInstance());
                } catch (Throwable ignored) {
                }
            }
        }
    }

    @Override
    public void registerEventListeners() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        } else {
            super.registerEventListeners();
            // Registers BuyBridge with WindVane under "BuyBridgeComponent"; the third argument is
            // passed as true.
            WVPluginManager.registerPlugin("BuyBridgeComponent", BuyBridge.class, true);
            // The "setInfo" web handler is bound to this page instance, so it acts on this
            // presenter's state.
            registerWebHandler("setInfo", new SetInfoBridge(this));
        }
    }

    /**
     * Replaces the request manager's config; the build callback also passes the manager's own
     * current config back through here.
     */
    public void setRequest(TradeRequestConfig request) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/android/ultron/trade/data/request/b;)V", new Object[]{this, request});
        } else {
            requestManager.applyRequest(request);
        }
    }

    /**
     * Reads the config from the request manager each time instead of keeping a copy on the page.
     */
    public TradeRequestConfig getRequest() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (TradeRequestConfig) ipChange.ipc$dispatch("q.()Lcom/alibaba/android/ultron/trade/data/request/b;", new Object[]{this}) : requestManager.getRequest();
    }

    /**
     * Shows loading state 1 and asks the request manager to build the page; the outcome arrives in
     * one of the two callbacks below, each of which clears loading state 1 before anything else.
     */
    public void buildPurchasePage() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("r.()V", new Object[]{this});
        } else {
            stateTracker.showLoading(1);
            requestManager.buildPage(new MtopCallback2() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onError(int requestType, MtopResponse response, Object baseOutDo, boolean parseFailed, Map<String, ? extends Object> extHeaders) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("a.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;ZLjava/util/Map;)V", new Object[]{this, new Integer(requestType), response, baseOutDo, new Boolean(parseFailed), extHeaders});
                    } else {
                        stateTrackerOf(PurchasePage.this).hideLoading(1);
                        // With a null response only the loading state is cleared, so no error view
                        // appears and nothing is reported.
                        if (response != null) {
                            String code = response.getRetCode();
                            String msg = response.getRetMsg();
                            Logger4.log("PurchasePresenter", "buildPurchasePage", "onError", "parseFailed", String.valueOf(parseFailed), "traceId", MtopTraceUtils.getTraceId(response));

                            // The downgrade check runs before the error is shown. If it returns
                            // true, the helper has already moved to the downgrade page, so the
                            // error is neither reported nor displayed.
                            if (!shouldDowngradeOf(PurchasePage.this, response, extHeaders)) {
                                // The raw body is logged as text decoded with the platform default
                                // charset.
                                if (response.getBytedata() != null) {
                                    Logger4.log("PurchasePresenter", "buildPurchasePage error response", new String(response.getBytedata()));
                                }
                                // Reports the failed build with its ret code, message and trace id
                                // before the error view is shown.
                                PurchaseMonitor.commitBuildError(code, msg, MtopTraceUtils.getTraceId(response));
                                // 显示错误信息
                                stateTrackerOf(PurchasePage.this).showError(1, response);
                            }
                        }
                    }
                }

                @Override
                public void onSuccess(int requestType, MtopResponse response, Object baseOutDo, ComponentData dmComponent, Map<String, ? extends Object> extHeaders) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("a.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;Ltb/bzu;Ljava/util/Map;)V", new Object[]{this, new Integer(requestType), response, baseOutDo, dmComponent, extHeaders});
                    } else {
                        stateTrackerOf(PurchasePage.this).hideLoading(1);
                        if (response != null) {
                            byte[] data = response.getBytedata();
                            Logger4.log("PurchasePresenter", "buildPurchasePage", "onSuccess", "traceId", MtopTraceUtils.getTraceId(response));
                            // Any non-null body is recorded, a zero-length one included.
                            if (data != null) {
                                ResponseRecorder.record(data);
                            }
                            // 如果data为空，就不需要继续完成了
                            if ((data == null) || (data.length == 0)) {
                                // An empty body ends the callback here, before the downgrade
                                // check, so neither gotoDowngradePage nor clearDowngrade is
                                // called.
                                stateTrackerOf(PurchasePage.this).showEmpty(1, response);
                                Logger4.log("PurchasePresenter", "buildPurchasePage", "onSuccess", "data empty");
                            } else {
                                // Example: a non-empty body whose protocolVersion header makes
                                // needDowngrade return true sends the user to the downgrade page
                                // and skips the success report, setRequest and dispatchEvent.
                                if (!shouldDowngradeOf(PurchasePage.this, response, extHeaders)) {
                                    // The success report joins the request manager's biz codes
                                    // into one value and adds the trace id.
                                    PurchaseMonitor.commitBuildSuccess(PurchaseMonitor.joinBizCodes(getRequestManager().getBizCodes()), MtopTraceUtils.getTraceId(response));

                                    // Only a non-downgraded, non-empty build moves the request
                                    // manager on to its next request config, and is drawn.
                                    setRequest(requestManagerOf(PurchasePage.this).getRequest());
                                    // Runs after setRequest, so the config has been re-applied
                                    // before the parsed component data is handed to the base
                                    // presenter's dispatchEvent.
                                    dispatchEvent(dmComponent);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns true only when extHeaders holds a String under "protocolVersion" and the helper
     * judges that version to need a downgrade. A null map, a missing key or a non-String value
     * returns false without calling the helper at all. A present version that passes calls
     * clearDowngrade, so the helper hears the verdict whenever a version exists. A true result
     * means gotoDowngradePage has already run with this response.
     */
    private boolean shouldDowngrade(MtopResponse response, Map<String, ? extends Object> extHeaders) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("a.(Lmtopsdk/mtop/domain/MtopResponse;Ljava/util/Map;)Z", new Object[]{this, response, extHeaders});
        } else {
            boolean needDownGrade = false;
            if (extHeaders != null) {
                Object object = extHeaders.get("protocolVersion");
                if (object instanceof String) {
                    String verInResponse = (String) object;
                    needDownGrade = downgradeHelper.needDowngrade(verInResponse);
                    Logger4.log("PurchasePresenter", "gotoDownGradePage", "onError", "needDownGrade", String.valueOf(needDownGrade));
                    if (needDownGrade) {
                        downgradeHelper.gotoDowngradePage(this, response);
                    } else {
                        downgradeHelper.clearDowngrade(this);
                    }
                }
            }
            return needDownGrade;
        }
    }

    /**
     * Validates the loaded component data first. A null holder from validate() means nothing
     * happens: no loading, no request and no message. An enabled holder sends the submit request,
     * and a disabled one reports the failure on the page.
     */
    public void createOrder() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("s.()V", new Object[]{this});
        } else {
            ComponentHolder buyActionHolder = requestManager.getComponentData().validate();
            if (buyActionHolder != null) {
                if (buyActionHolder.getEnabled()) {
                    // 如果校验通过，提交订单构造提交请求
                    TradeRequester orderRequest = requestManager.getSubmitRequest();
                    // Loading state 3 marks the order submission; both callbacks below clear it
                    // first.
                    stateTracker.showLoading(3);
                    Logger4.log("PurchasePresenter", "createOrder");
                    // The submit request carries the request manager's current component data; the
                    // third argument is passed as null.
                    orderRequest.send(new MtopCallback2() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onError(int requestType, MtopResponse response, Object baseOutDo, boolean parseFailed, Map<String, ? extends Object> extHeaders) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("a.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;ZLjava/util/Map;)V", new Object[]{this, new Integer(requestType), response, baseOutDo, new Boolean(parseFailed), extHeaders});
                            } else {
                                // The error view is shown before the failure is reported with the
                                // biz codes, ret code, message and trace id.
                                stateTrackerOf(PurchasePage.this).hideLoading(3);
                                stateTrackerOf(PurchasePage.this).showError(3, response);
                                String code = response.getRetCode();
                                String msg = response.getRetMsg();
                                PurchaseMonitor.commitCreateOrderError(PurchaseMonitor.joinBizCodes(getRequestManager().getBizCodes()), code, msg, MtopTraceUtils.getTraceId(response));
                                Logger4.log("PurchasePresenter", "createOrder", "onError", "parseFailed", String.valueOf(parseFailed), "traceId", MtopTraceUtils.getTraceId(response));
                                if (response.getBytedata() != null) {
                                    Logger4.log("PurchasePresenter", "createOrder error response", new String(response.getBytedata()));
                                }
                            }
                        }

                        @Override
                        public void onSuccess(int requestType, MtopResponse response, Object baseOutDo, ComponentData dmComponent, Map<String, ? extends Object> extHeaders) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("a.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;Ltb/bzu;Ljava/util/Map;)V", new Object[]{this, new Integer(requestType), response, baseOutDo, dmComponent, extHeaders});
                            } else {
                                stateTrackerOf(PurchasePage.this).hideLoading(3);
                                byte[] data = response.getBytedata();
                                // An empty body shows the empty state but does not end the
                                // callback, so the submitSuccess event is still dispatched and the
                                // success still reported.
                                if ((data == null) || (data.length == 0)) {
                                    stateTrackerOf(PurchasePage.this).showEmpty(3, response);
                                }
                                // componentsOf and componentRegistryOf return the same
                                // pluginManager, so one object builds and dispatches the event,
                                // which carries the whole response as its data.
                                Event3 submitEvent = componentsOf(PurchasePage.this).newEvent().setEventType("submitSuccess").setEventData(response);
                                componentRegistryOf(PurchasePage.this).dispatch(submitEvent);
                                PurchaseMonitor.commitCreateOrderSuccess(PurchaseMonitor.joinBizCodes(getRequestManager().getBizCodes()), MtopTraceUtils.getTraceId(response));
                                Logger4.log("PurchasePresenter", "createOrder", "onSuccess", "traceId", MtopTraceUtils.getTraceId(response));
                                if (response.getBytedata() != null) {
                                    Logger4.log("PurchasePresenter", "createOrder onSuccess response", new String(response.getBytedata()));
                                }
                            }
                        }
                    }, requestManager.getComponentData(), null);
                } else {
                    // A disabled holder raises a validateFailure event carrying the holder's
                    // component, then a short toast whose text is the holder's key.
                    Event3 validateErrorEvent = pluginManager.newEvent().setEventType("validateFailure").setComponent(buyActionHolder.getComponent());
                    pluginManager.dispatch(validateErrorEvent);
                    Toast.makeText(activity, buyActionHolder.getKey(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Called from the constructor with the two managers; after the base setup runs, the business
     * name is set to "buy".
     */
    @Override
    public void initialize(ComponentManager componentManager, DinamicEngine dinamicEngine) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/tu;Ltb/tw;)V", new Object[]{this, componentManager, dinamicEngine});
        } else {
            super.initialize(componentManager, dinamicEngine);
            setBizName("buy");
        }
    }

    /**
     * Hands the layout resource to the view manager, which owns the page's content layout.
     */
    public void setLayout(@LayoutRes int layoutRes) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(layoutRes)});
        } else {
            viewManager.setContentLayout(layoutRes);
        }
    }

    @Override
    public void onActivityResult(int arg0, int arg1, Intent arg2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(arg0), new Integer(arg1), arg2});
        } else {
            // Adds nothing to the base behaviour; the override only puts the $ipChange check in
            // front of it.
            super.onActivityResult(arg0, arg1, arg2);
        }
    }

    @Override
    public void onPageResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("k.()V", new Object[]{this});
        } else {
            // As with onActivityResult, the base presenter handles resume unchanged.
            super.onPageResume();
        }
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("l.()V", new Object[]{this});
        } else {
            // Teardown is left entirely to the base presenter; the managers created here get no
            // separate cleanup in this class.
            super.onDestroy();
        }
    }

    /**
     * These static accessors let the anonymous callbacks reach the page's private fields and
     * methods; none of them checks $ipChange.
     */
    public static TradeDataManager requestManagerOf(PurchasePage arg0) {
        return arg0.requestManager;
    }

    /**
     * Returns the inherited pluginManager; componentRegistryOf below returns the same object.
     */
    public static PluginManager2 componentsOf(PurchasePage arg0) {
        return arg0.pluginManager;
    }

    public static PluginManager2 componentRegistryOf(PurchasePage arg0) {
        return arg0.pluginManager;
    }

    public static PurchaseStatusManager stateTrackerOf(PurchasePage arg0) {
        return arg0.stateTracker;
    }

    /**
     * Forwards to the private shouldDowngrade, with its effects on the downgrade helper.
     */
    public static boolean shouldDowngradeOf(PurchasePage arg0, MtopResponse arg1, Map<String, ? extends Object> arg2) {
        return arg0.shouldDowngrade(arg1, arg2);
    }

    /**
     * Also backs getComponentManager, so the base presenter, the callbacks and outside callers
     * share one request manager.
     */
    public TradeDataManager getRequestManager() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (TradeDataManager) ipChange.ipc$dispatch("t.()Ltb/bup;", new Object[]{this}) : requestManager;
    }

    /**
     * Matches KEY_MODULE_NAME when $ipChange is null.
     */
    @Override
    public String getPageName() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("m.()Ljava/lang/String;", new Object[]{this}) : "purchase";
    }

    /**
     * Exposes the same tracker the build and order callbacks drive, so outside code sees their
     * loading, error and empty states.
     */
    public PurchaseStatusManager getStateTracker() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (PurchaseStatusManager) ipChange.ipc$dispatch("u.()Ltb/bvg;", new Object[]{this}) : stateTracker;
    }

    public PurchaseViewManager getViewManager() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (PurchaseViewManager) ipChange.ipc$dispatch("v.()Ltb/bvc;", new Object[]{this}) : viewManager;
    }

    /**
     * Lets forwarded code run the base presenter's version of an overridden method. The method
     * name's hash code picks one of the private super$ bridges below, arguments are unpacked from
     * args, and null is returned. A name whose hash matches no case throws InstantReloadException
     * naming the method and its hash.
     */
    public static Object ipc$super(PurchasePage page, String methodName, Object... args) throws InstantReloadException {
        switch (methodName.hashCode()) {
            case 90991720:
                page.super$registerEventListeners();
                break;
            case 91915241:
                page.super$registerDinamicConstructors();
                break;
            case 93762283:
                page.super$registerPlugins();
                break;
            case 100226930:
                page.super$onPageResume();
                break;
            case 101150451:
                page.super$onDestroy();
                break;
            case 1295700550:
                page.super$initialize((ComponentManager) args[0], (DinamicEngine) args[1]);
                break;
            case 2045969029:
                // The boxed ints arrive as Number and are unboxed with intValue before the call.
                page.super$onActivityResult(((Number) args[0]).intValue(), ((Number) args[1]).intValue(), (Intent) args[2]);
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/android/purchase/core/a"));
        }
        return null;
    }

    /**
     * Each super$ bridge calls the base implementation directly, skipping this class's override
     * and its $ipChange check.
     */
    private void super$registerEventListeners() {
        super.registerEventListeners();
    }

    private void super$registerDinamicConstructors() {
        super.registerDinamicConstructors();
    }

    private void super$registerPlugins() {
        super.registerPlugins();
    }

    private void super$onPageResume() {
        super.onPageResume();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$initialize(ComponentManager p0, DinamicEngine p1) {
        super.initialize(p0, p1);
    }

    private void super$onActivityResult(int p0, int p1, Intent p2) {
        super.onActivityResult(p0, p1, p2);
    }
}
