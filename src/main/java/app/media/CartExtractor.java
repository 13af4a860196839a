/*
 * Parses where a cart page was opened from, for the cart kit. parseCartFrom hands the intent to
 * CartUtil. getSourceTag reads the sm4 value from a browser cookie. getSourceParam reads the
 * cart_id query parameter from the intent's data URI. None of the methods keep state between
 * calls.
 */
package app.media;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;

import com.alibaba.android.cart.kit.core.CartFromParser;
import com.taobao.homeai.trade.cart.util.CartUtil;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;
import com.taobao.wireless.trade.mcart.sdk.utils.LogFacade;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CartExtractor implements CartFromParser {

    public static final String LOG_TAG = "CartExtractor";

    public static final String KEY_QUERY_PARAM_HAS_BACK = "hasback";
    public static final String KEY_QUERY_PARAM_CART_FROM = "cartfrom";
    public static final String KEY_QUERY_PARAM_CART_ID = "cart_id";

    public static final String VALUE_QUERY_PARAM_CART_FROM_DETAIL = "detail";
    public static final String VALUE_QUERY_PARAM_CART_FROM_SUPMKT = "tmall_supermarket";

    @Override
    public int getPriority() {
        return 97;
    }

    @Override
    public CartFrom parseCartFrom(Intent intent) {
        return CartUtil.getCartFrom(intent);
    }

    @Override
    public String getSourceTag() {
        // read the sm4 value from the tmall cookie
        String sm4 = null;
        CookieManager cookieManager = CookieManager.getInstance();
        // The cookie string has the usual "name=value; name=value" form, or is null when no cookie
        // is stored for that domain.
        String cookie = cookieManager.getCookie(".tmall.com");
        if (!TextUtils.isEmpty(cookie)) {
            // Finds sm4 at the start of the string or after a semicolon, with optional spaces
            // before it, and captures up to the next semicolon. For example, "a=1; sm4=xyz; b=2"
            // yields "xyz".
            Pattern pattern = Pattern.compile("(?:^|;)\\s*sm4=([^;]*)");
            Matcher matcher = pattern.matcher(cookie);
            if (matcher.find()) {
                sm4 = matcher.group(1);
            }
        }
        // Returns null when there is no cookie or no sm4 entry, and an empty string when the entry
        // is "sm4=".
        return sm4;
    }

    @Override
    public String getSourceParam(Intent intent) {

        if (intent != null && intent.getData() != null) {
            Uri uri = intent.getData();
            try {
                // Returns null when the URI has no cart_id. Opaque URIs make getQueryParameter
                // throw, which is logged and ends in the empty string below.
                return uri.getQueryParameter(KEY_QUERY_PARAM_CART_ID);
            } catch (Exception e) {
                LogFacade.logError(LOG_TAG, Log.getStackTraceString(e));
            }
        }

        // Returned only when there is no intent or URI, or when parsing threw.
        return "";
    }
}
