/*
 * Supplies cart-origin information to the cart kit through its parser interface. parseCartFrom
 * defers to CartUtil, and getSourceTag reads the sm4 value from stored web cookies. getSourceParam
 * reads the cart_id query parameter of the intent's data URI, and getPriority reports a fixed 97.
 * The methods are independent, and none keeps state between calls.
 */
package app.core;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.trade.cart.util.CartUtil;
import com.taobao.wireless.trade.mcart.sdk.utils.LogFacade;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 从入参里获取 CartFrom , {@link CartFrom}
 *
 */
public class CartFromExtractor implements com.alibaba.android.cart.kit.core.CartFromParser {

    public static final String KEY_QUERY_PARAM_CART_FROM = "cartfrom";
    public static final String VALUE_QUERY_PARAM_CART_FROM_SUPMKT = "tmall_supermarket";
    public static final String VALUE_QUERY_PARAM_CART_FROM_DETAIL = "detail";
    public static final String KEY_QUERY_PARAM_CART_ID = "cart_id";
    public static final String LOG_TAG = "CartExtractor";
    public static final String KEY_QUERY_PARAM_HAS_BACK = "hasback";

    @Override
    public CartFrom parseCartFrom(Intent intent) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (CartFrom) ipChange.ipc$dispatch("a.(Landroid/content/Intent;)Lcom/taobao/wireless/trade/mcart/sdk/constant/CartFrom;", new Object[]{this, intent}) : CartUtil.getCartFrom(intent);
    }

    @Override
    public String getSourceTag() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
        }
        // Stays null when there are no cookies for the domain or none of them is named sm4.
        String sm4 = null;
        CookieManager cookieManager = CookieManager.getInstance();
        String cookies = cookieManager.getCookie(".tmall.com");
        if (!TextUtils.isEmpty(cookies)) {
            // Matches sm4 at the start or after a semicolon, allowing spaces, and captures up to
            // the next semicolon. For example, "a=1; sm4=xy; b=2" yields "xy", while a cookie
            // named xsm4 does not match.
            Matcher matcher = Pattern.compile("(?:^|;)\\s*sm4=([^;]*)").matcher(cookies);
            // 使用正则
            if (matcher.find()) {
                sm4 = matcher.group(1);
            }
        }
        return sm4;
    }

    @Override
    public String getSourceParam(Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("b.(Landroid/content/Intent;)Ljava/lang/String;", new Object[]{this, intent});
        }
        // Starts as "", so a missing intent, a missing data URI or a parsing failure returns an
        // empty string. A URI without cart_id instead returns null from getQueryParameter.
        String result = "";
        if (intent != null && intent.getData() != null) {
            Uri uri = intent.getData();
            try {
                // getQueryParameter throws for non-hierarchical URIs such as mailto:x, which is
                // why the call is wrapped in a try block.
                result = uri.getQueryParameter(KEY_QUERY_PARAM_CART_ID);
            } catch (Exception e) {
                LogFacade.logError(LOG_TAG, Log.getStackTraceString(e));
            }
        }
        return result;
    }

    @Override
    public int getPriority() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("b.()I", new Object[]{this})).intValue() : 97;
    }

    public static transient volatile IpChange $ipChange;
}
