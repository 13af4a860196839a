// Stand-in for the share SDK's ShareBusiness (outside code): keeps the last share password in memory; share opens no share panel (the SDK's panel and channels are not here) and logs what was to be shared.
package com.ut.share.business;

import android.app.Activity;
import android.util.Log;

public class ShareBusiness {

    private static final ShareBusiness INSTANCE = new ShareBusiness();
    private static volatile String cacheTaopassword;

    public static ShareBusiness getInstance() {
        return INSTANCE;
    }

    public static String getCacheTaopassword() {
        return cacheTaopassword;
    }

    /** The tao password last read from the clipboard, as the callers with a context ask for it. */
    public static String getCacheTaoPassword(android.content.Context context) {
        return cacheTaopassword;
    }

    public static void putCacheTaopassword(String password) {
        cacheTaopassword = password;
    }

    public static void share(Activity activity, ShareContent content) {
        Log.i("ShareBusiness", "share " + content.businessId + ": " + content.url);
    }

    /** The same; no share panel opens here, so the listener is told of nothing. */
    public static void share(Activity activity, ShareContent content, ShareBusinessListener listener) {
        share(activity, content);
    }

    /** The same, limited to the named channels (logged with the share). */
    public static void share(Activity activity, java.util.List<String> channels, ShareContent content) {
        Log.i("ShareBusiness", "share " + content.businessId + ": " + content.url + " on " + channels);
    }

    /** The same, limited to the named channels; no share panel opens here, so the listener is told of nothing. */
    public static void share(Activity activity, java.util.List<String> channels, ShareContent content, ShareBusinessListener listener) {
        share(activity, content);
    }
}
