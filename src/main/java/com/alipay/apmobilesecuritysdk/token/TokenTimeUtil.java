package com.alipay.apmobilesecuritysdk.token;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The device token's times, kept in preferences (written from ApdidStore): how long a token stays
 * fresh, and when each product's token was last updated.
 */
public class TokenTimeUtil {
    private static final String PREFS = "apdid_token_time";
    private static final String EXPIRE_INTERVAL = "expire_interval";
    private static final String LAST_UPDATE = "last_update_";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The interval in ms, or -1 when none is kept. */
    public static long getExpireInterval(Context context) {
        return prefs(context).getLong(EXPIRE_INTERVAL, -1);
    }

    /** The product's last update in ms since the epoch, or 0 when it never was. */
    public static long getLastUpdateTime(Context context, String product) {
        return prefs(context).getLong(LAST_UPDATE + product, 0);
    }
}
