/*
 * Opens the web order page from an Activity, carrying over the current page's parameters.
 * navigateToPurchase delegates with no extra bundle. navigateToPurchaseWithBundle uses
 * downgradeUrl only as an emptiness check; the target is DEFAULT_URL, or an alternative address in
 * the STAGE environment, with the calling intent's query copied over. It merges the extra bundle
 * and the calling intent's extras into query parameters and opens the result with Nav.
 */
package app.media;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.taobao.mulitenv.EnvironmentSwitcher;
import android.text.TextUtils;

import com.taobao.android.nav.Nav;
import com.taobao.homeai.AppPackageInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 导航工具类，导航到h5下单页
 */
public class PurchaseNavigator {

    // 导航到h5下单页
    public static boolean navigateToPurchase(Context context, String downgradeUrl) {
        return navigateToPurchaseWithBundle(context, null, downgradeUrl);
    }

    public static boolean navigateToPurchaseWithBundle(Context context, Bundle b, String downgradeUrl) {
        // Null context or empty URL returns false, and so does a non-Activity context further
        // down.
        if (context == null || TextUtils.isEmpty(downgradeUrl)) {
            return false;
        }

        boolean result = false;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            Intent intent = activity.getIntent();
            Intent actionIntent = new Intent();
            actionIntent.setAction(Intent.ACTION_VIEW);
            actionIntent.addCategory("android.intent.category.DEFAULT");

            Uri uri = intent.getData();
            String tempDefaultUrl = OrangeDowngradeUtils.DEFAULT_URL;
            // When the environment value equals the STAGE ordinal, a separate order-page address
            // replaces the default.
            if(EnvironmentSwitcher.a() == AppPackageInfo.Env.STAGE.ordinal()) {
                tempDefaultUrl = "https://main.wapa.shop.example/order/index.html";
            }
            if (uri != null) { // 原有的query参数
                // The caller's encoded query is reused as is: a data URI with query
                // "itemId=1&quantity=2" yields the order page with that same query.
                uri = Uri.parse(tempDefaultUrl).buildUpon().encodedQuery(uri.getEncodedQuery()).build();
            } else { // 没有query参数
                uri = Uri.parse(tempDefaultUrl);
            }
            actionIntent.setData(uri);
            // Only the data and extras of actionIntent are used below; the intent itself is never
            // started, so its action, category and component do not reach Nav.
            actionIntent.setComponent(new ComponentName("com.taobao.homeai", "com.taobao.homeai.trade.purchase.PurchaseActivity"));
            if (b != null) {
                actionIntent.putExtras(b);
            }
            if (intent != null) {
                // Extras from the calling intent are merged after the bundle, so a key present in
                // both ends up with the calling intent's value.
                actionIntent.putExtras(intent);
            }

            // 将extras追加为url参数，buildOrderParams中的键值逐个展开
            Uri.Builder ub = uri.buildUpon();
            Bundle extras = actionIntent.getExtras();
            if (extras != null) {
                for (String key : extras.keySet()) {
                    // The buildOrderParams map is expanded into one parameter per entry: {a=1,
                    // b=2} adds "a=1&b=2". A failed cast is swallowed and adds nothing.
                    if("buildOrderParams".equals(key)) {
                        try {
                            HashMap<String,String> map = (HashMap<String, String>) extras.get(key);
                            if(map != null) {
                                for (Map.Entry<String, String> entry:map.entrySet()) {
                                    ub.appendQueryParameter(entry.getKey(),entry.getValue());
                                }
                            }
                        } catch (Exception e) {
                            //do nothing
                        }
                    } else {
                        // Other values go through String.valueOf, so null becomes "null", and a
                        // key already in the query is appended again rather than replaced.
                        ub.appendQueryParameter(key, String.valueOf(extras.get(key)));
                    }
                }
            }

            Nav.from(activity).toUri(ub.build());
            // True as soon as the URI is handed to Nav; it does not reflect whether Nav found a
            // page to open.
            result = true;
        }
        return result;
    }
}
