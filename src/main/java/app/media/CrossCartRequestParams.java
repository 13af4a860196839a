/*
 * Supplies extra request parameters to the cart SDK through RequestParamsProvider.
 * appendRequestParams reads the data URI of the engine's current activity intent and copies every
 * query pair from it into the request map. It goes through parseActivityParams, parseQueryParams
 * and extractQuery in turn, then sets pageSource. Each method hands the call to the static
 * $ipChange hook instead when that hook is set.
 */
package app.media;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.CartComponent;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wireless.trade.mcart.sdk.co.service.RequestType;
import com.taobao.wireless.trade.mcart.sdk.engine.RequestParamsProvider;

import java.util.HashMap;
import java.util.Map;

public class CrossCartRequestParams implements RequestParamsProvider {
    public static transient volatile IpChange $ipChange;

    private AbsCartEngine<?, ? extends CartComponent<?>> cartProvider;

    public CrossCartRequestParams(AbsCartEngine<?, ? extends CartComponent<?>> cartProvider){
        this.cartProvider = cartProvider;
    }

    /**
     * Reports whether the engine's CartFrom marks a cross-cart source; appendRequestParams adds
     * its parameters without consulting this.
     */
    public boolean isCrossCart(){
        IpChange change = $ipChange;
        if (change != null && (change instanceof IpChange))
            return ((Boolean)change.ipc$dispatch("a.()Z", new Object[] { this })).booleanValue();
        return this.cartProvider.getCartFrom().isCrossCartFrom();
    }

    @Override
    public void appendRequestParams(Map<String, String> params, RequestType requestType) {
        IpChange change = $ipChange;
        if ((change != null) && ((change instanceof IpChange))) {
            change.ipc$dispatch("a.(Ljava/util/Map;Lcom/taobao/wireless/trade/mcart/sdk/co/service/RequestType;)V", new Object[] { this, params, requestType });
            return;
        }
        // Copies the URI query pairs first, so the fixed pageSource put on the next line replaces
        // any pageSource value the URI carried.
        params.putAll(parseActivityParams(this.cartProvider.getActivity()));
        params.put("pageSource", "cross_shop_promotion_page");
    }

    public Map<String, String> parseActivityParams(Activity activity) {
        IpChange change = $ipChange;
        if ((change != null) && ((change instanceof IpChange))) {
            return (Map)change.ipc$dispatch("a.(Landroid/app/Activity;)Ljava/util/Map;", new Object[] { this, activity });
        }
        // The map stays empty, and the method still returns it rather than null, when the
        // activity, its intent or the intent's data URI is null.
        HashMap result = new HashMap();
        if ((activity != null) && (activity.getIntent() != null)) {
            Uri uri = activity.getIntent().getData();
            if (uri != null)
                result.putAll(parseQueryParams(uri.toString()));
        }
        return result;
    }

    public Map<String, String> parseQueryParams(String url) {
        IpChange change = $ipChange;
        if ((change != null) && ((change instanceof IpChange)))
            return (Map)change.ipc$dispatch("a.(Ljava/lang/String;)Ljava/util/Map;", new Object[] { this, url });
        HashMap result = new HashMap();
        String query = extractQuery(url);
        String[] pairs;
        // An empty or null query, including the null that extractQuery returns when the url has no
        // '?', yields an empty map.
        if (!TextUtils.isEmpty(query)) {
            // Splits on '&', then each pair on '='. For "a=1&b&c=2=3&&a=4", a maps to 4 because a
            // later duplicate overwrites the earlier one, and b maps to "". c maps to 2, with the
            // text after the second '=' dropped, and the empty pair is skipped. Keys and values
            // are stored exactly as written, with no percent-decoding.
            pairs = query.split("[&]");
            int i = 0;
            while (i < pairs.length) {
                String[] keyValue = pairs[i].split("[=]");
                if (keyValue.length > 1) {
                    result.put(keyValue[0], keyValue[1]);
                } else if ((keyValue.length == 1) && (!TextUtils.isEmpty(keyValue[0]))) {
                    result.put(keyValue[0], "");
                }
                i++;
            }
        }
        return result;
    }

    public String extractQuery(String url) {
        IpChange change = $ipChange;
        if ((change != null) && ((change instanceof IpChange)))
            return (String)change.ipc$dispatch("b.(Ljava/lang/String;)Ljava/lang/String;", new Object[] { this, url });
        if (!TextUtils.isEmpty(url)) {
            // Returns only the text between the first and second '?', with any '#' fragment
            // removed: "h?a=1#f" gives "a=1". An empty url, or one with no '?', gives null.
            int hash = url.indexOf('#');
            String[] parts = (hash >= 0 ? url.substring(0, hash) : url).split("[?]");
            if ((parts != null) && (parts.length > 1))
                return parts[1];
        }
        return null;
    }

    @Override
    public void appendJsonParams(JSONObject json, RequestType requestType) {
        // Without the hook this method returns without touching json, so every extra parameter
        // travels through appendRequestParams only.
        IpChange change = $ipChange;
        if ((change != null) && ((change instanceof IpChange)))
            change.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;Lcom/taobao/wireless/trade/mcart/sdk/co/service/RequestType;)V", new Object[] { this, json, requestType });
    }

}
