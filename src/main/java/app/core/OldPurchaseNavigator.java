/*
 * Opens the old purchase page in place of the current one. It builds an intent whose data is the
 * default order URL carrying the current intent's query string. It merges extras from an optional
 * bundle and from the current intent. It then copies every extra into the URI as query parameters,
 * flattening a "buildOrderParams" map entry by entry, and hands that URI to Nav.
 */
package app.core;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class OldPurchaseNavigator {
    public static volatile transient /* synthetic */ IpChange $ipChange;

    /**
     * Same as the bundle variant, with no extra bundle.
     */
    public static boolean openOldPurchase(Context context, String backUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)Z", new Object[]{context, backUrl})).booleanValue();
        }
        return openOldPurchaseWithBundle(context, null, backUrl);
    }

    public static boolean openOldPurchaseWithBundle(Context context, Bundle bundle, String backUrl) {
        boolean z = false;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Landroid/content/Context;Landroid/os/Bundle;Ljava/lang/String;)Z", new Object[]{context, bundle, backUrl})).booleanValue();
        } else if (context == null || TextUtils.isEmpty(backUrl) || !(context instanceof Activity)) {
            return false;
        } else {
            Activity activity = (Activity) context;
            Intent intent = activity.getIntent();
            Intent oldPurchaseIntent = new Intent();
            oldPurchaseIntent.setAction("android.intent.action.VIEW");
            oldPurchaseIntent.addCategory("android.intent.category.DEFAULT");
            Uri uri = intent.getData();
            // The default URL's query is replaced by the launching intent's encoded query. For
            // example, a launch URI ending "?a=1&b=2" yields the default URL with "?a=1&b=2".
            if (uri != null) {
                uri = Uri.parse(OrderDowngradeConfig.defaultOrderUrl).buildUpon().encodedQuery(uri.getEncodedQuery()).build();
            } else {
                uri = Uri.parse(OrderDowngradeConfig.defaultOrderUrl);
            }
            oldPurchaseIntent.setData(uri);
            oldPurchaseIntent.setComponent(new ComponentName("com.taobao.homeai", "com.taobao.homeai.trade.purchase.PurchaseActivity"));
            // Bundle extras go in first and the current intent's extras second, so on a shared key
            // the intent's value wins.
            if (bundle != null) {
                oldPurchaseIntent.putExtras(bundle);
            }
            if (intent != null) {
                oldPurchaseIntent.putExtras(intent);
            }
            // The builder starts from the URI that already holds the launch query, so a key
            // present in both the query and the extras is appended a second time.
            Uri.Builder buidler = uri.buildUpon();
            Bundle extras1 = oldPurchaseIntent.getExtras();
            if (extras1 != null) {
                for (String key : extras1.keySet()) {
                    if ("buildOrderParams".equals(key)) {
                        try {
                            // Keys and values are cast to String. A non-String entry throws and is
                            // ignored, and the remaining entries of that map are not appended.
                            HashMap buildParams = (HashMap) extras1.get("buildOrderParams");
                            if (buildParams != null) {
                                for (Map.Entry entry : (Set<Map.Entry>) buildParams.entrySet()) {
                                    buidler.appendQueryParameter((String) entry.getKey(), (String) entry.getValue());
                                }
                            }
                        } catch (Exception e) {
                        }
                    } else {
                        // Other extras become text through String.valueOf, so a null extra becomes
                        // "null".
                        buidler.appendQueryParameter(key, String.valueOf(extras1.get(key)));
                    }
                }
            }
            Nav.from(activity).toUri(buidler.build());
            // Returns true once navigation is requested; it does not report whether a page handled
            // the URI.
            return true;
        }
    }
}
