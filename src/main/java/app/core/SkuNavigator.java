package app.core;

import android.content.Context;
import android.text.TextUtils;

import app.media.AdapterHub;

/**
 * Opens a link from the SKU panel (written from its callers: the ways-to-buy introduction and a
 * bundle item's page) through the detail pages' navigation adapter; nothing opens without a link
 * or an adapter.
 */
public class SkuNavigator {

    public static boolean navigate(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url) || AdapterHub.getNavAdapter() == null) {
            return false;
        }
        AdapterHub.getNavAdapter().navigateTo(context, url, null);
        return true;
    }

    public static boolean openUrl(Context context, String url) {
        return navigate(context, url);
    }
}
