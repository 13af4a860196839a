/*
 * Opens a full-screen web-container page for choosing a delivery address when a TextParam2 event
 * arrives, and falls back to the SKU fragment's native area view when that page cannot load.
 * handleEvent passes the event to showAddressWeex, which builds the page URL, attaches a load
 * listener and a message callback, and shows the fragment under its class simple name. Messages
 * from the page reach dispatchAction through the callback, which then closes the page, hands the
 * chosen area and address ids to the SKU fragment, or opens the native view. Every method first
 * checks the static $ipChange hook and, when one is set, forwards its call to it instead of
 * running its own body.
 */
package com.taobao.homeai.trade.detail.subscriber;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.core.utils.DetailLogger;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.Subscriber2;
import com.taobao.android.trade.event.ThreadMode;
import com.taobao.homeai.trade.detail.fragment.DetailFullScreenVesselFragment;
import com.taobao.tao.sku.view.MainSkuFragment;
import com.taobao.vessel.base.VesselCallback;

import java.net.URLEncoder;
import java.util.Map;

import app.media.DetailNodes;
import app.media.DisplayUtils;
import app.media.TextParam2;
import app.media.VesselError;
import app.media.VesselLoadListener;
import app.media.VesselViewCallback;

/**
 * 打开地址选择界面
 */
public class AreaWeexSubscriber implements Subscriber2 {

    /**
     * When non-null, each method passes its arguments to this hook and returns its result instead
     * of running the local code; while it is null the local code runs.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * dispatchAction reads the page's requested action from this map key and compares it with the
     * three constants below.
     */
    public static String methodKey = "method";
    public static String closePageKey = "close_page";
    public static String selectedAreaKey = "sellected_area";
    public static String openNativeAreaKey = "open_native_area_view";
    private static final String logTag = "g";
    /**
     * Supplies the fragment manager and the data used for the URL and the SKU fragment; the null
     * checks in later methods allow it to be null.
     */
    private DetailCoreActivity activity;

    /**
     * These static bridges let the anonymous listener and callback below reach this class's
     * private members and its log tag.
     */
    public static DetailFullScreenVesselFragment accessVesselFragment(AreaWeexSubscriber areaWeexSubscriber) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (DetailFullScreenVesselFragment) ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/trade/detail/subscriber/g;)Lcom/taobao/homeai/trade/detail/fragment/DetailFullScreenVesselFragment;", new Object[]{areaWeexSubscriber});
        }
        return areaWeexSubscriber.findVesselFragment();
    }

    public static String accessLogTag() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[0]);
        }
        return logTag;
    }

    public static void accessDispatchAction(AreaWeexSubscriber areaWeexSubscriber, Map map, VesselCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/trade/detail/subscriber/g;Ljava/util/Map;Lcom/taobao/vessel/base/a;)V", new Object[]{areaWeexSubscriber, map, callback});
        } else {
            areaWeexSubscriber.dispatchAction(map, callback);
        }
    }

    public static void accessOpenNativeAreaView(AreaWeexSubscriber areaWeexSubscriber) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/homeai/trade/detail/subscriber/g;)V", new Object[]{areaWeexSubscriber});
        } else {
            areaWeexSubscriber.openNativeAreaView2();
        }
    }

    @Override
    public EventResult handleEvent(Event event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (EventResult) ipChange.ipc$dispatch("handleEvent.(Lcom/taobao/android/trade/event/Event;)Lcom/taobao/android/trade/event/i;", new Object[]{this, event});
        }
        // The cast relies on the registrar subscribing this class to TextParam2; an event of
        // another type would throw ClassCastException here.
        return showAddressWeex((TextParam2) event);
    }

    public AreaWeexSubscriber(DetailCoreActivity detailCoreActivity) {
        this.activity = detailCoreActivity;
    }

    public EventResult showAddressWeex(TextParam2 textParam2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (EventResult) ipChange.ipc$dispatch("a.(Ltb/byg;)Lcom/taobao/android/trade/event/i;", new Object[]{this, textParam2});
        }
        // A disabled DisplayUtils flag suppresses one request: the flag is turned back on and
        // nothing is shown, so the next event opens the page.
        if (!DisplayUtils.getInstance().isEnabled()) {
            DisplayUtils.getInstance().setEnabled(true);
            return com.taobao.android.trade.event.EventResult.SUCCESS;
        }
        DetailFullScreenVesselFragment newInstance = DetailFullScreenVesselFragment.newInstance();
        String simpleName = DetailFullScreenVesselFragment.class.getSimpleName();
        // The title serves as the fallback URL and also gates the whole flow: with an empty title
        // nothing is shown and no native view opens.
        if (!TextUtils.isEmpty(textParam2.getTitle())) {
            String weexUrl = textParam2.getTitle();
            // A non-empty addressWeexUrl from the shipping data replaces the title URL;
            // getAddressWeexUrl returns null when any link in its chain is missing, and the title
            // URL is then kept.
            if (!TextUtils.isEmpty(getAddressWeexUrl())) {
                weexUrl = getAddressWeexUrl();
            }
            // Without a current address in the subtitle the page is not shown either, yet SUCCESS
            // is still returned.
            if (!TextUtils.isEmpty(textParam2.getSubtitle())) {
                try {
                    // Parameters are joined with "&" and only the address is encoded, so the base URL
                    // must already carry a query. Example: subtitle "Hangzhou", item 100, seller 200 appends
                    // "&currentAddress=Hangzhou&item_id=100&seller_id=200".
                    String urlWithAddress = weexUrl + "&currentAddress=" + URLEncoder.encode(textParam2.getSubtitle(), "UTF-8");
                    newInstance.loadUrl(urlWithAddress + "&item_id=" + this.activity.k().r.f() + "&seller_id=" + this.activity.k().r.e());
                    // The listener and callback are attached before show, so load failures and
                    // page messages reach this subscriber.
                    newInstance.setOnLoadListener(createLoadListener());
                    newInstance.setVesselCallback(createVesselCallback());
                    // This tag must match the one findVesselFragment looks up, or closing and
                    // downgrading will not find this fragment.
                    newInstance.show(this.activity.getSupportFragmentManager(), simpleName);
                } catch (Exception e2) {
                    // Any exception while building the URL or showing the fragment, an encoding
                    // error for example, falls back to the native area view.
                    openNativeAreaView2();
                    DetailLogger.logInfo(logTag, "打开地址选择weex页面失败");
                }
            }
        }
        // SUCCESS is returned on every path, including the suppressed and skipped ones.
        return com.taobao.android.trade.event.EventResult.SUCCESS;
    }

    @Override
    public ThreadMode getThreadMode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ThreadMode) ipChange.ipc$dispatch("getThreadMode.()Lcom/taobao/android/trade/event/ThreadMode;", new Object[]{this});
        }
        // Fragment transactions must run on the main thread, so events are delivered there.
        return ThreadMode.MainThread;
    }

    private String getAddressWeexUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this});
        }
        // Every link from the activity down to the shipping node is checked, so a partly loaded
        // page yields null instead of a NullPointerException.
        if (this.activity == null || this.activity.k() == null || this.activity.k().r == null || this.activity.k().r.a == null || DetailNodes.getShipping(this.activity.k().r.a) == null) {
            return null;
        }
        return DetailNodes.getShipping(this.activity.k().r.a).addressWeexUrl;
    }

    private VesselLoadListener createLoadListener() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (VesselLoadListener) ipChange.ipc$dispatch("c.()Ltb/gbm;", new Object[]{this});
        }
        // Only errors are acted on; start and finish do nothing unless the hook is set.
        return new VesselLoadListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onLoadStart() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onLoadStart.()V", new Object[]{this});
                }
            }

            @Override
            public void onLoadFinish(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onLoadFinish.(Landroid/view/View;)V", new Object[]{this, view});
                }
            }

            @Override
            public void onLoadError(VesselError vesselError) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onLoadError.(Ltb/gbq;)V", new Object[]{this, vesselError});
                    return;
                }
                // A load error is handled as a downgrade with no error details, so both paths
                // close the page and open the native view.
                onDowngrade((VesselError) null, (Map<String, Object>) null);
            }

            @Override
            public void onDowngrade(VesselError vesselError, Map<String, Object> map) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onDowngrade.(Ltb/gbq;Ljava/util/Map;)V", new Object[]{this, vesselError, map});
                    return;
                }
                DetailLogger.logInfo(AreaWeexSubscriber.accessLogTag(), "发生降级，关闭DetailFullScreenVesselFragment");
                // The fragment is looked up by tag rather than kept in a field, so if the page is
                // already closed this gives null and only the native view opens.
                DetailFullScreenVesselFragment vesselFragment = AreaWeexSubscriber.accessVesselFragment(AreaWeexSubscriber.this);
                if (vesselFragment != null) {
                    vesselFragment.dismiss();
                }
                AreaWeexSubscriber.accessOpenNativeAreaView(AreaWeexSubscriber.this);
            }
        };
    }

    private VesselViewCallback createVesselCallback() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (VesselViewCallback) ipChange.ipc$dispatch("d.()Ltb/gbo;", new Object[]{this});
        }
        // Every message posted by the page goes unchanged to dispatchAction along with its
        // callback.
        return new VesselViewCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onCallback(Map<String, Object> map, VesselCallback callback) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(Ljava/util/Map;Lcom/taobao/vessel/base/a;)V", new Object[]{this, map, callback});
                    return;
                }
                AreaWeexSubscriber.accessDispatchAction(AreaWeexSubscriber.this, map, callback);
            }
        };
    }

    private void dispatchAction(Map<String, Object> map, VesselCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/Map;Lcom/taobao/vessel/base/a;)V", new Object[]{this, map, callback});
        } else if (map != null) {
            if (map.containsKey(methodKey)) {
                Object method = map.get(methodKey);
                if (method != null && (method instanceof String)) {
                    String methodName = (String) method;
                    // These are separate ifs, but because the three constants differ, at most one
                    // of them matches a given name.
                    if (closePageKey.equals(methodName)) {
                        dismissVesselFragment();
                    }
                    if (selectedAreaKey.equals(methodName)) {
                        applyAreaSelection(map, callback);
                    }
                    if (openNativeAreaKey.equals(methodName)) {
                        openNativeAreaView2();
                    }
                }
            }
        }
    }

    private DetailFullScreenVesselFragment findVesselFragment() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (DetailFullScreenVesselFragment) ipChange.ipc$dispatch("e.()Lcom/taobao/homeai/trade/detail/fragment/DetailFullScreenVesselFragment;", new Object[]{this});
        } else if (this.activity == null) {
            return null;
        } else {
            // Returns null when nothing holds this tag or when a fragment of another type holds
            // it.
            Fragment findFragmentByTag = this.activity.getSupportFragmentManager().findFragmentByTag(DetailFullScreenVesselFragment.class.getSimpleName());
            if (findFragmentByTag == null || !(findFragmentByTag instanceof DetailFullScreenVesselFragment)) {
                return null;
            }
            return (DetailFullScreenVesselFragment) findFragmentByTag;
        }
    }

    private MainSkuFragment getSkuFragment() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (MainSkuFragment) ipChange.ipc$dispatch("f.()Lcom/taobao/tao/sku/view/MainSkuFragment;", new Object[]{this});
        } else if (this.activity != null) {
            DetailCoreActivity.Controller detailModel = this.activity.k();
            // Null is returned when the controller or its skuFragment is missing or is not a
            // MainSkuFragment, and callers then skip their SKU work.
            if (!(detailModel == null || detailModel.skuFragment == null || !(detailModel.skuFragment instanceof MainSkuFragment))) {
                return (MainSkuFragment) detailModel.skuFragment;
            }
        }
        return null;
    }

    private void openNativeAreaView2() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("g.()V", new Object[]{this});
        } else {
            // When no SKU fragment is available this call does nothing.
            MainSkuFragment skuFragment = getSkuFragment();
            if (skuFragment != null) {
                skuFragment.openNativeAreaView();
            }
        }
    }

    private void dismissVesselFragment() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("h.()V", new Object[]{this});
            return;
        }
        DetailFullScreenVesselFragment findVesselFragment = findVesselFragment();
        if (findVesselFragment != null) {
            findVesselFragment.dismiss();
        }
    }

    private void applyAreaSelection(Map<String, Object> map, VesselCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/util/Map;Lcom/taobao/vessel/base/a;)V", new Object[]{this, map, callback});
            return;
        }
        // Ids may arrive as String, Integer or Long; any other type, a null value or a missing key
        // leaves the empty string. Example: an Integer areaId 330106 becomes "330106", while a
        // Double 330106.0 stays "".
        String areaId = "";
        if (map != null && map.containsKey("areaId")) {
            Object areaIdValue = map.get("areaId");
            if (areaIdValue != null) {
                if (areaIdValue instanceof String) {
                    areaId = (String) areaIdValue;
                } else if (areaIdValue instanceof Integer) {
                    areaId = areaIdValue.toString();
                } else if (areaIdValue instanceof Long) {
                    areaId = areaIdValue.toString();
                }
            }
        }
        String addressId = "";
        if (map != null && map.containsKey("addressId")) {
            Object addressIdValue = map.get("addressId");
            if (addressIdValue != null) {
                if (addressIdValue instanceof String) {
                    addressId = (String) addressIdValue;
                } else if (addressIdValue instanceof Integer) {
                    addressId = addressIdValue.toString();
                } else if (addressIdValue instanceof Long) {
                    addressId = addressIdValue.toString();
                }
            }
        }
        // The ids are applied before the page closes, and the page is dismissed even when no SKU
        // fragment is there to take them.
        MainSkuFragment skuFragment = getSkuFragment();
        if (skuFragment != null) {
            skuFragment.setAreaIdAndAddressId(areaId, addressId);
        }
        dismissVesselFragment();
    }
}
