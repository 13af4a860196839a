/*
 * Builds intents that start MapActivity, passing its mode and data as query parameters on the
 * intent's data URI.
 */
package com.taobao.message.ui.biz.map;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class MapHelper {

    public static Intent getMapActivitySelectIntent(Activity activity) {
        Intent intent = new Intent(activity, MapActivity.class);
        // Mode 1 carries no location.
        intent.setData(Uri.parse("http://shop.example/n/im/map"+"?mode=1"));
        return intent;
    }

    public static Intent getMapActivityViewIntent(Activity activity, double latitude, double longitude, String addr) {
        Intent intent = new Intent(activity, MapActivity.class);
        // Mode 0 adds latitude, longitude and address, and only the address is URI-encoded.
        intent.setData(Uri.parse("http://shop.example/n/im/map"+"?mode=0" + "&latitude="+latitude + "&longitude="+longitude + "&address="+Uri.encode(addr)));
        return intent;
    }
}
