/*
 * Builds Intents that open MapActivity, either for picking a location or for showing a given point
 * with an address, each carrying its parameters in a URI query. A single eagerly created instance
 * is handed out through getInstance. Every method first checks the shared static $ipChange and,
 * when it is set, passes the method's signature string and arguments to it and returns that result
 * instead of running its own body.
 */
package com.taobao.message.ui.biz.map;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.uibiz.service.map.IMapService;

/**
 * <p> 地图服务</p>
 */

public class MapService implements IMapService {
    public static transient volatile IpChange $ipChange;
    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final MapService instance = new MapService();

    private MapService() {
    }

    public static MapService getInstance() {
        IpChange change = $ipChange;
        if (change != null) {
            return (MapService) change.ipc$dispatch("getInstance.()Lcom/taobao/message/ui/biz/map/MapService;", new Object[0]);
        }
        return instance;
    }

    @Override
    public Intent getMapActivitySelectIntent(Activity activity) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Intent) change.ipc$dispatch("getMapActivitySelectIntent.(Landroid/app/Activity;)Landroid/content/Intent;", new Object[]{this, activity});
        }
        Intent intent = new Intent(activity, MapActivity.class);
        // Carries only mode=1, with no coordinates or address.
        intent.setData(Uri.parse("http://im.example/n/im/map?mode=1"));
        return intent;
    }

    @Override
    public Intent getMapActivityViewIntent(Activity activity, double latitude, double longitude, String address) {
        IpChange change = $ipChange;
        if (change != null) {
            // The latitude and longitude are boxed into Double because the dispatch takes an
            // Object array.
            return (Intent) change.ipc$dispatch("getMapActivityViewIntent.(Landroid/app/Activity;DDLjava/lang/String;)Landroid/content/Intent;", new Object[]{this, activity, new Double(latitude), new Double(longitude), address});
        }
        Intent intent = new Intent(activity, MapActivity.class);
        // Coordinates use Java's default double text, so 30.5 and 120.0 give
        // "latitude=30.5&longitude=120.0". The address is appended percent-encoded.
        intent.setData(Uri.parse("http://im.example/n/im/map?mode=0&latitude=" + latitude + "&longitude=" + longitude + "&address=" + Uri.encode(address)));
        return intent;
    }
}
