/*
 * Builds a chooser of installed map apps from a JSON request and, when the user picks one, opens
 * that app's route planning to the given destination through a URI. showMapChooser parses the
 * request, filters the three known apps by the target list and by AppInstallChecker, and creates
 * the popup with a click listener. It then reports success or failure to a ResultCallback. The
 * listener reaches the private popup field and goto methods through the static accessors. The
 * name, key and package arrays are parallel, so the same index describes the same app.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lets the user pick one of the installed map apps and starts route planning there.
 */
public class MapNavigator {

    public static transient volatile IpChange $ipChange;
    /**
     * Holds the popup created by the latest showMapChooser call. The click listener reads it back
     * through getMapPopup, so each new call replaces what earlier listeners see.
     */
    private com.taobao.weex.amap.a_2 mapPopup;
    /**
     * Shown as chooser items, and also compared against the tapped item's tag by the listener, so
     * the entries must stay distinct and in the same order as mapKeys and packageNames.
     */
    private String[] mapNames = {"高德地图", "百度地图", "腾讯地图"};
    /**
     * Each key is matched as a substring of the upper-cased targetList.
     */
    private String[] mapKeys = {"AMAP", "BAIDU", "TENCENT"};
    private String[] packageNames = {"com.autonavi.minimap", "com.baidu.BaiduMap", "com.tencent.map"};

    /**
     * This and the other static accessors let the anonymous listener reach private members of the
     * enclosing instance.
     */
    public static com.taobao.weex.amap.a_2 getMapPopup(MapNavigator mapNavigator) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? mapNavigator.mapPopup : (com.taobao.weex.amap.a_2) ipChange.ipc$dispatch("a.(Ltb/gcj;)Lcom/taobao/weex/amap/a;", new Object[]{mapNavigator});
    }

    public static void callGotoAmap(MapNavigator mapNavigator, Context context, String lat, String lng, String name, String scheme) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            mapNavigator.gotoAmap(context, lat, lng, name, scheme);
        } else {
            ipChange.ipc$dispatch("a.(Ltb/gcj;Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{mapNavigator, context, lat, lng, name, scheme});
        }
    }

    public static void callGotoBaiduMap(MapNavigator mapNavigator, Context context, String lat, String lng, String name, String scheme) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            mapNavigator.gotoBaiduMap(context, lat, lng, name, scheme);
        } else {
            ipChange.ipc$dispatch("b.(Ltb/gcj;Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{mapNavigator, context, lat, lng, name, scheme});
        }
    }

    public static String[] getMapNames(MapNavigator mapNavigator) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? mapNavigator.mapNames : (String[]) ipChange.ipc$dispatch("b.(Ltb/gcj;)[Ljava/lang/String;", new Object[]{mapNavigator});
    }

    public static void callGotoTencentMap(MapNavigator mapNavigator, Context context, String lat, String lng, String name, String scheme) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            mapNavigator.gotoTencentMap(context, lat, lng, name, scheme);
        } else {
            ipChange.ipc$dispatch("c.(Ltb/gcj;Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{mapNavigator, context, lat, lng, name, scheme});
        }
    }

    /**
     * Each result map holds a "result" entry of "success" or "failed" and a "data" entry with
     * either the original request or a JSON error object.
     */
    public interface ResultCallback {
        void onFailure(HashMap<String, String> result);

        void onSuccess(HashMap<String, String> result);
    }

    /**
     * Expects params as a JSON object with lat, lng, scheme, addressName and targetList; missing
     * fields read as empty strings through optString. Success is reported as soon as the chooser
     * is created, with the original params as data, not after the user picks an app.
     */
    public void showMapChooser(String params, ResultCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                // These two lines run inside the try, so a failure here reaches onFailure.
                Activity activity = com.taobao.application.common.ApmFacade.getCurrentActivity();
                Window window = activity.getWindow();
                Log.e("OtherNaviApp", "params:" + params);
                // Invalid JSON throws JSONException here, and the catch below turns it into a
                // failure with error code 501.
                JSONObject json = new JSONObject(params);
                final String lat = json.optString("lat");
                final String lng = json.optString("lng");
                final String scheme = json.optString("scheme");
                final String addressName = json.optString("addressName");
                String targetList = json.optString("targetList");
                Log.e("OtherNaviApp", "targetList:" + targetList);
                ArrayList offeredNames = new ArrayList();
                // An empty targetList, or one containing ALL in any case, offers every installed
                // app. Otherwise each key found inside the list is offered only if its package is
                // installed: "amap,tencent" upper-cases to "AMAP,TENCENT" and matches the first
                // and third apps. Offered names always follow array order, not list order.
                if (TextUtils.isEmpty(targetList) || targetList.toUpperCase().contains("ALL")) {
                    for (int i = 0; i < this.mapKeys.length; i++) {
                        if (AppInstallChecker.isPackageInstalled(activity, this.packageNames[i])) {
                            offeredNames.add(this.mapNames[i]);
                        }
                    }
                } else {
                    // i counts alongside the enhanced for loop so that it indexes packageNames and
                    // mapNames for the current key.
                    int i = 0;
                    for (String key : this.mapKeys) {
                        if (targetList.toUpperCase().contains(key) && AppInstallChecker.isPackageInstalled(activity, this.packageNames[i])) {
                            offeredNames.add(this.mapNames[i]);
                        }
                        i++;
                    }
                }
                // When no matching app is installed, no popup is built. The callback, if there is
                // one, gets error code 500, and the method returns.
                if (offeredNames.size() == 0) {
                    if (callback != null) {
                        HashMap<String, String> result = new HashMap<>(2);
                        JSONObject errorJson = new JSONObject();
                        errorJson.put("errorCode", "500");
                        errorJson.put("errorMsg", "没有安装有效的地图应用");
                        result.put("data", errorJson.toString());
                        result.put("result", "failed");
                        callback.onFailure(result);
                        return;
                    }
                    return;
                }
                // lat, lng, addressName and scheme are final locals, so the click can still use
                // the request values after showMapChooser has returned.
                View.OnClickListener listener = new View.OnClickListener() {

                    public static transient volatile IpChange $ipChange;

                    @Override // android.view.View.OnClickListener
                    public void onClick(View view) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && (ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                            return;
                        }
                        // b() is called on the current popup first, whichever item was tapped,
                        // even when the tag matches none of the names.
                        MapNavigator.getMapPopup(MapNavigator.this).b();
                        // The pick is matched by comparing the view's tag with the display names,
                        // so each item's tag must equal its entry in offeredNames.
                        if (MapNavigator.getMapNames(MapNavigator.this)[0].equals(view.getTag())) {
                            MapNavigator.callGotoAmap(MapNavigator.this, view.getContext(), lat, lng, addressName, scheme);
                        } else if (MapNavigator.getMapNames(MapNavigator.this)[1].equals(view.getTag())) {
                            MapNavigator.callGotoBaiduMap(MapNavigator.this, view.getContext(), lat, lng, addressName, scheme);
                        } else if (MapNavigator.getMapNames(MapNavigator.this)[2].equals(view.getTag())) {
                            MapNavigator.callGotoTencentMap(MapNavigator.this, view.getContext(), lat, lng, addressName, scheme);
                        }
                    }
                };
                this.mapPopup = new com.taobao.weex.amap.a_2(activity, window.getDecorView(), offeredNames, listener);
                this.mapPopup.a();
                // Reached only if building the popup and calling a() on it did not throw.
                if (callback != null) {
                    HashMap<String, String> result = new HashMap<>(2);
                    result.put("data", params);
                    result.put("result", "success");
                    callback.onSuccess(result);
                }
            } catch (Throwable throwable) {
                // Any Throwable ends here, including a null current activity or bad JSON. The
                // failure carries error code 501 and the throwable's message, which may be null.
                throwable.printStackTrace();
                if (callback != null) {
                    HashMap<String, String> result = new HashMap<>(2);
                    JSONObject errorJson = new JSONObject();
                    // JSONObject.put declares JSONException, so it is caught here so that
                    // onFailure is still delivered with whatever was put.
                    try {
                        errorJson.put("errorCode", "501");
                        errorJson.put("errorMsg", throwable.getMessage());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    result.put("data", errorJson.toString());
                    result.put("result", "failed");
                    callback.onFailure(result);
                }
            }
        } else {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ltb/gcj$a;)V", new Object[]{this, params, callback});
        }
    }

    private void gotoAmap(Context context, String lat, String lng, String name, String scheme) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // lat and lng become the route destination. They are inserted as given, and name is
            // URL encoded.
            String format = String.format("amapuri://route/plan/?dlat=%s&dlon=%s&dname=%s", lat, lng, Uri.encode(name));
            Log.e("OtherNaviApp", " gotoAmap url: " + format);
            // FLAG_ACTIVITY_NEW_TASK is set so the launch can start a task even from a context
            // that is not an Activity.
            Nav.from(context).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).toUri(format);
            return;
        }
        ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, context, lat, lng, name, scheme});
    }

    private void gotoBaiduMap(Context context, String lat, String lng, String name, String scheme) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // With an empty name the destination is the coordinates alone: lat 30.1 and lng 120.2
            // give destination=30.1,120.2. Otherwise the URL-encoded name is added before latlng.
            // The app's own package name is sent as the source, and the coordinates are declared
            // as gcj02.
            String format = TextUtils.isEmpty(name) ? String.format("baidumap://map/direction?src=%s&destination=%s,%s&coord_type=gcj02&mode=driving", context.getApplicationInfo().packageName, lat, lng) : String.format("baidumap://map/direction?src=%s&destination=name:%s|latlng:%s,%s&coord_type=gcj02&mode=driving", context.getApplicationInfo().packageName, Uri.encode(name), lat, lng);
            Log.e("OtherNaviApp", " gotoBaiduMap url: " + format);
            Nav.from(context).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).toUri(format);
            return;
        }
        ipChange.ipc$dispatch("b.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, context, lat, lng, name, scheme});
    }

    private void gotoTencentMap(Context context, String lat, String lng, String name, String scheme) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The destination is tocoord=lat,lng with the encoded name as its label, so an empty
            // name leaves the to value empty.
            String format = String.format("qqmap://map/routeplan?type=drive&tocoord=%s,%s&to=%s&referer=YOUR_TENCENT_MAP_KEY", lat, lng, Uri.encode(name));
            Log.e("OtherNaviApp", " gotoTencentMap url: " + format);
            Nav.from(context).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).toUri(format);
            return;
        }
        ipChange.ipc$dispatch("c.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, context, lat, lng, name, scheme});
    }
}
