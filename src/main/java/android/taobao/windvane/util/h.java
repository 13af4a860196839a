package android.taobao.windvane.util;

import android.content.Context;

import java.util.Locale;

import app.media.DeviceInfo4;

/**
 * WindVane's network level, written from its caller (the video detail page, which starts playing
 * by itself on "wifi"): the connection's type in lower case ("wifi", "4g"...), "not_network" when
 * there is none, "" for a type it does not name.
 */
public class h {
    public static String c(Context context) {
        String type = DeviceInfo4.getNetworkType(context);
        return type == null ? "" : type.toLowerCase(Locale.ROOT);
    }
}
