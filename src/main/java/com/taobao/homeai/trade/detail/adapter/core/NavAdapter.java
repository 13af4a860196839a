/*
 * Routes the detail SDK's navigation requests through Nav. String URLs get an added native flag,
 * and when the bundle marks a forced-H5 item, the URL is saved and a degrade alarm is reported
 * before navigating.
 */
package com.taobao.homeai.trade.detail.adapter.core;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.taobao.android.detail.datasdk.protocol.adapter.core.INavAdapter;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.foundation.alarm.AlarmUtil;

import java.util.HashMap;

import app.media.ChatPreferences;
import app.media.UrlBuilder;

public class NavAdapter implements INavAdapter {
    private static final String TAG = "NavAdapter";

    /**
     * requestCode is dropped, so this overload behaves exactly like the three-argument version.
     */
    public void navigateTo(final Context context, final String uri, final Bundle bundle, final int requestCode) {
        navigateTo(context, uri, bundle);
    }

    @Override
    public void navigateTo(Context context, String uri, Bundle bundle) {
        // A null context or an empty URI ends the call without navigating.
        if (context == null || TextUtils.isEmpty(uri)) {
            return;
        }
        // Every string-based navigation gets iHomeNative=true; the Uri overload below does not.
        uri = new UrlBuilder(uri).addParam("iHomeNative", "true").toString();
        if (bundle == null) {
            Nav.from(context).toUri(uri);
        } else {
            // Only a non-empty ItemIdForceH5 triggers the saved degrade URL and the alarm;
            // navigation itself still happens either way.
            if (!TextUtils.isEmpty(bundle.getString("ItemIdForceH5"))) {
                ChatPreferences.saveChatValue(context, "degradeUrl", uri);
                HashMap<String, String> distributionSource = new HashMap<>();
                distributionSource.put("itemId", bundle.getString("ItemIdForceH5"));
                // degradeType "redirectUrl" reports code 20300 and "json" reports 20310; any other
                // value saves the URL but sends no alarm.
                if ("redirectUrl".equals(bundle.getString("degradeType"))) {
                    distributionSource.put("type", "redirectUrl");
                    AlarmUtil.commitXflushAlarm("20300", uri, distributionSource);
                } else if ("json".equals(bundle.getString("degradeType"))) {
                    distributionSource.put("type", "json");
                    AlarmUtil.commitXflushAlarm("20310", uri, distributionSource);
                }
            }
            // The bundle is attached as extras whether or not the degrade branch ran.
            Nav.from(context).withExtras(bundle).toUri(uri);
        }
    }

    @Override
    public void navigateTo(Context context, Uri uri) {
        if (context == null || uri == null) {
            return;
        }
        Nav.from(context).toUri(uri);
    }
}
