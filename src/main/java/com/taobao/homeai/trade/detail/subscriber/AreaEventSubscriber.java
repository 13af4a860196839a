/*
 * Handles an area-selection event on the detail screen by opening a full-screen vessel fragment
 * that hosts an address page, then acts on the messages that page sends back. openAddressWeexPage
 * builds the page URL from the event's PairParam and the activity's data, attaches a load listener
 * and a vessel callback, and shows the fragment. The callback passes each message to
 * onVesselMethod, which closes the fragment, applies the chosen area and address to the SKU
 * fragment, or opens the native area view. A load error or downgrade also falls back to the native
 * view. The fragment is found again by its simple class name, the same tag it is shown under.
 */
package com.taobao.homeai.trade.detail.subscriber;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.ThreadMode;
import com.taobao.homeai.trade.detail.fragment.DetailFullScreenVesselFragment;
import com.taobao.tao.sku.view.MainSkuFragment;

import java.net.URLEncoder;
import java.util.Map;

import app.core.DetailCoreContext;
import app.core.NodeAccessor;
import app.core.PairParam;
import app.core.VesselCallback;
import app.core.VesselError;
import app.core.VesselLoadListener;
import app.core.WeexAreaSwitch;

public class AreaEventSubscriber implements com.taobao.android.trade.event.Subscriber2 {

    /**
     * Static hook checked at the top of most methods here; when it is non-null, the call is
     * forwarded through it with a descriptor string and the method's own body is skipped.
     */
    public transient static volatile IpChange $ipChange;
    private static final String TAG = AreaEventSubscriber.class.getSimpleName();
    /**
     * The String stored under this key in a page message is compared with the three VALUE_
     * constants in onVesselMethod, so each constant must match exactly what the page sends.
     */
    public static String KEY_METHOD = "method";
    public static String VALUE_CLOSE_PAGE = "close_page";
    public static String VALUE_SELECTED_AREA = "sellected_area";
    public static String VALUE_OPEN_NATIVE_AREA_VIEW = "open_native_area_view";
    /**
     * Supplies the fragment manager, the SKU fragment and the data node; the lookup helpers return
     * null when it is null.
     */
    private DetailCoreActivity activity;

    public AreaEventSubscriber(DetailCoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public ThreadMode getThreadMode() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (ThreadMode) ipChange.ipc$dispatch("getThreadMode.()Lcom/taobao/android/trade/event/ThreadMode;", new Object[]{this}) : ThreadMode.MainThread;
    }

    @Override
    public com.taobao.android.trade.event.EventResult handleEvent(Event event) {
        return openAddressWeexPage((PairParam) event);
    }

    /**
     * Every path that runs its own body and completes returns SUCCESS, including the paths that
     * open nothing.
     */
    public com.taobao.android.trade.event.EventResult openAddressWeexPage(PairParam param) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (com.taobao.android.trade.event.EventResult) ipChange.ipc$dispatch("a.(Ltb/beh;)Lcom/taobao/android/trade/event/i;", new Object[]{this, param});
        }
        // When the switch is off, it is turned on and the method returns without opening a page; a
        // later event finds it enabled unless something else turns it off.
        if (!WeexAreaSwitch.getInstance().isEnabled()) {
            WeexAreaSwitch.getInstance().setEnabled(true);
            return com.taobao.android.detail.core.event.a.SUCCESS;
        }
        // Built before the checks below, but shown only when both the entry URL and the current
        // address are non-empty; otherwise it is simply dropped.
        DetailFullScreenVesselFragment fragment = DetailFullScreenVesselFragment.newInstance();
        String fragmentTag = DetailFullScreenVesselFragment.class.getSimpleName();
        String url = "";
        //第一个参数是入口地址，如果地址服务中有地址的业务联动入口，则使用入口
        if (!TextUtils.isEmpty(param.getFirst())) {//入口地址
            if (!TextUtils.isEmpty(getAddressWeexUrl())) {
                url = getAddressWeexUrl();
            } else {
                url = param.getFirst();
            }
            //第二个参数是当前地址
            if (!TextUtils.isEmpty(param.getSecond())) {
                // Any exception from encoding, the data lookups, loading or showing is caught, and
                // the native area view opens instead.
                try {
                    // Parameters are joined with "&", so the base URL must already hold a query
                    // string. Example: "...?a=1" becomes
                    // "...?a=1&currentAddress=X&item_id=I&seller_id=S".
                    url = url + "&currentAddress=" + URLEncoder.encode(param.getSecond(), "UTF-8");
                    url = url + "&item_id=" + activity.k().dataNode.f() + "&seller_id=" + activity.k().dataNode.e();
                    fragment.loadUrl(url);
                    // The listener sends load errors and downgrades to the native view, and the
                    // callback sends page messages to onVesselMethod.
                    fragment.setOnLoadListener(createLoadListener());
                    fragment.setVesselCallback(createVesselCallback());
                    // The tag is the fragment's simple class name, which findVesselFragment uses
                    // to look it up again.
                    fragment.show(activity.getSupportFragmentManager(), fragmentTag);
                } catch (Exception e) {
                    showNativeAreaView();
                    com.taobao.android.detail.core.utils.b.a(TAG, "打开地址选择weex页面失败");
                }
            }
        }

        return com.taobao.android.detail.core.event.a.SUCCESS;
    }

    /**
     * 检查请求字段中的weex入口去加载新的weex地址管理页面
     */

    private String getAddressWeexUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this});
        }
        if (activity != null && activity.k() != null && activity.k().dataNode != null && activity.k().dataNode.a != null && NodeAccessor.getAddressNode(activity.k().dataNode.a) != null) {
            return NodeAccessor.getAddressNode(activity.k().dataNode.a).addressWeexUrl;
        }
        return null;

    }

    /**
     * Only load errors and downgrades act; start and finish do nothing beyond the hook dispatch.
     */
    private VesselLoadListener createLoadListener() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (VesselLoadListener) ipChange.ipc$dispatch("c.()Ltb/ele;", new Object[]{this});
        }
        return new VesselLoadListener() {

            // A separate hook for this anonymous class, independent of the outer class's field.
            public transient static volatile IpChange $ipChange;

            @Override
            public void onLoadStart() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onLoadStart.()V", new Object[]{this});
                }
            }

            @Override
            public void onLoadFinish(View view) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onLoadFinish.(Landroid/view/View;)V", new Object[]{this, view});
                }
            }

            @Override
            public void onLoadError(VesselError vesselError) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onLoadError.(Ltb/eli;)V", new Object[]{this, vesselError});
                } else {
                    // A load error is handled exactly like a downgrade, with null for both the
                    // error and the map.
                    onDowngrade(null, null);
                }
            }

            @Override
            public void onDowngrade(VesselError vesselError, Map<String, Object> map) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onDowngrade.(Ltb/eli;Ljava/util/Map;)V", new Object[]{this, vesselError, map});
                    return;
                }

                com.taobao.android.detail.core.utils.b.a(TAG, "发生降级，关闭DetailFullScreenVesselFragment");

                // Dismisses the vessel fragment if one is still attached under its tag, and opens
                // the native area view even if none was found.
                DetailFullScreenVesselFragment fragment = findVesselFragment();
                if (fragment != null) {
                    fragment.dismiss();
                }
                showNativeAreaView();

            }


        };

    }

    private VesselCallback createVesselCallback() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (VesselCallback) ipChange.ipc$dispatch("d.()Ltb/elg;", new Object[]{this});
        }
        // Each page call is handed to onVesselMethod together with the callback object the page
        // supplied.
        return new VesselCallback() {

            public transient static volatile IpChange $ipChange;


            @Override
            public void onCall(Map<String, Object> map, com.taobao.vessel.base.a vesselCallback) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("a.(Ljava/util/Map;Lcom/taobao/vessel/base/a;)V", new Object[]{this, map, vesselCallback});
                    return;
                }

                onVesselMethod(map, vesselCallback);
            }
        };

    }

    private void onVesselMethod(Map<String, Object> param, com.taobao.vessel.base.a callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/util/Map;Lcom/taobao/vessel/base/a;)V", new Object[]{this, param, callback});
            return;
        }

        // A null map, a missing key or a value that is not a String ends the call without any
        // action.
        if (param == null || !param.containsKey(KEY_METHOD)) {
            return;
        }
        Object method = param.get(KEY_METHOD);
        if (method == null || !(method instanceof String)) {
            return;
        }
        String methodName = (String) method;

        // These checks are separate ifs, but each one compares with a different constant, so for a
        // given name at most one branch runs, as long as the constants stay distinct.
        if (VALUE_CLOSE_PAGE.equals(methodName)) {
            dismissVesselFragment();
        }

        if (VALUE_SELECTED_AREA.equals(methodName)) {
            applyAreaAndAddress(param, callback);
        }
        if (VALUE_OPEN_NATIVE_AREA_VIEW.equals(methodName)) {
            showNativeAreaView();
        }

    }

    private DetailFullScreenVesselFragment findVesselFragment() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DetailFullScreenVesselFragment) ipChange.ipc$dispatch("e.()Lcom/taobao/homeai/trade/detail/fragment/DetailFullScreenVesselFragment;", new Object[]{this});
        }

        if (activity == null) {
            return null;
        }
        // Returns null if the activity is null, if nothing is attached under the tag, or if the
        // attached fragment has another type.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(DetailFullScreenVesselFragment.class.getSimpleName());
        if (fragment != null && fragment instanceof DetailFullScreenVesselFragment) {
            return (DetailFullScreenVesselFragment) fragment;
        }
        return null;

    }

    private MainSkuFragment findMainSkuFragment() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MainSkuFragment) ipChange.ipc$dispatch("f.()Lcom/taobao/tao/sku/view/MainSkuFragment;", new Object[]{this});
        }
        // Returns the context's skuFragment only when it is a MainSkuFragment, so the native view
        // and area actions are skipped for any other type.
        if (activity != null) {
            DetailCoreContext coreContext = activity.k();
            if (coreContext != null && coreContext.skuFragment != null) {
                if (coreContext.skuFragment instanceof MainSkuFragment) {
                    return (MainSkuFragment) coreContext.skuFragment;
                }
            }
        }

        return null;
    }

    private void showNativeAreaView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("g.()V", new Object[]{this});
            return;
        }
        // Does nothing when no MainSkuFragment is found.
        MainSkuFragment skuFragment = findMainSkuFragment();
        if (skuFragment != null) {
            skuFragment.openNativeAreaView();
        }
    }

    private void dismissVesselFragment() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("h.()V", new Object[]{this});
            return;
        }
        DetailFullScreenVesselFragment fragment = findVesselFragment();
        if (fragment != null) {
            fragment.dismiss();
        }
    }

    private void applyAreaAndAddress(Map<String, Object> param, com.taobao.vessel.base.a callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/util/Map;Lcom/taobao/vessel/base/a;)V", new Object[]{this, param, callback});
            return;
        }

        // Each id accepts a String, Integer or Long value; null, a missing key or any other type
        // leaves it as an empty string. Example: areaId given as Integer 330100 and addressId
        // given as null produce "330100" and "".
        String areaId = "";
        if (param != null && param.containsKey("areaId")) {
            Object areaIdObject = param.get("areaId");
            if (areaIdObject != null) {
                if (areaIdObject instanceof String) {
                    areaId = (String) areaIdObject;
                } else if (areaIdObject instanceof Integer) {
                    areaId = areaIdObject.toString();
                } else if (areaIdObject instanceof Long) {
                    areaId = areaIdObject.toString();
                }
            }
        }
        String addressId = "";
        if (param != null && param.containsKey("addressId")) {
            Object addressIdObject = param.get("addressId");
            if (addressIdObject != null) {
                if (addressIdObject instanceof String) {
                    addressId = (String) addressIdObject;
                } else if (addressIdObject instanceof Integer) {
                    addressId = addressIdObject.toString();
                } else if (addressIdObject instanceof Long) {
                    addressId = addressIdObject.toString();
                }
            }
        }
        // Both ids are set on the SKU fragment, which is skipped if none is found, and the vessel
        // fragment is dismissed in either case.
        MainSkuFragment mainSkuFragment = findMainSkuFragment();
        if (mainSkuFragment != null) {
            mainSkuFragment.setAreaIdAndAddressId(areaId, addressId);
        }
        dismissVesselFragment();
    }

}
