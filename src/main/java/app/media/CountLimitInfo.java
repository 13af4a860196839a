package app.media;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;
import com.taobao.wireless.trade.mcart.sdk.engine.CartCallback;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngine;
import com.taobao.wireless.trade.mcart.sdk.engine.ParamListener;

/**
 * The cart's control switches as the answer sends them (its "controlParas" params, which the
 * engine hands to this handler): whether the light ("venus") requests are on, whether an item
 * may be refreshed alone, and the cart's item limit. Written from the engine's and the modules'
 * calls.
 */
public class CountLimitInfo implements ParamListener, CartCallback {

    private CartFrom cartFrom = CartFrom.DEFAULT_CLIENT;
    private JSONObject params = new JSONObject();
    private boolean limitReminder = true;

    public void setCartFrom(CartFrom cartFrom) {
        this.cartFrom = cartFrom != null ? cartFrom : CartFrom.DEFAULT_CLIENT;
    }

    @Override
    public void onParams(String key, JSONObject params) {
        this.params = params != null ? params : new JSONObject();
    }

    /** Whether the light requests are on. */
    public boolean isEnabled() {
        return params.getBooleanValue("openVenus");
    }

    /** Whether a single item's change may be shown without asking for the whole cart. */
    public boolean isLocalRefreshEnabled() {
        return params.getBooleanValue("localRefresh");
    }

    /** A request's flag as sent: kept only while the light requests are on. */
    public boolean resolve(boolean flag) {
        return flag && isEnabled();
    }

    /** Whether the cart has an item limit. */
    public boolean isLimited() {
        return params.getIntValue("maxCount") > 0;
    }

    /** Whether the cart holds as many items as its limit allows. */
    public boolean isReached() {
        int max = params.getIntValue("maxCount");
        return max > 0 && CartEngine.getInstance(cartFrom).getCartCount() >= max;
    }

    /** The cart's item limit ("maxCount"; 0: none). */
    public int getCount() {
        return params.getIntValue("maxCount");
    }

    /** Whether the limit's notice is due: the limit is reached and the notice not put off. */
    public boolean isLimitReached() {
        return limitReminder && isReached();
    }

    public void setLimitReached(boolean reminder) {
        this.limitReminder = reminder;
    }
}
