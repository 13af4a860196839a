/*
 * Exposes a cart component's title, next title and folded flag as typed getters over the inherited
 * fields JSON. All three getters read string entries and return null, or false for isFolded, when
 * fields is null. toString serialises the inherited data object. Each method hands its call to the
 * static $ipChange hook when one is set.
 */
package com.taobao.wireless.trade.mcart.sdk.co.biz;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

public class FoldableTitleComponent extends Component {
    public static transient volatile IpChange $ipChange;

    /**
     * Passes both arguments straight to Component, which holds the data and fields these getters
     * read.
     */
    public FoldableTitleComponent(JSONObject data, CartFrom cartFrom) {
        super(data, cartFrom);
    }

    public String getTitle() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
        }
        // A missing key as well as a null fields object gives null, so callers must handle both
        // the same way.
        if (fields != null) {
            return fields.getString("title");
        }
        return null;
    }

    public String getNextTitle() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this});
        }
        if (fields != null) {
            return fields.getString("nextTitle");
        }
        return null;
    }

    public boolean isFolded() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("c.()Z", new Object[]{this})).booleanValue();
        }
        // A missing entry leaves str null, and Boolean.parseBoolean returns true only for "true"
        // in any letter case, so absent or other values count as not folded.
        String str = null;
        if (fields != null) {
            str = fields.getString("folded");
        }
        return Boolean.parseBoolean(str);
    }

    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }
        // Returns an empty string, not null, when there is no data to serialise.
        if (data != null) {
            return data.toJSONString();
        }
        return "";
    }

    /**
     * Never runs a method: it always throws InstantReloadException naming the requested method,
     * its hash code and a class path.
     */
    public static Object ipc$super(FoldableTitleComponent component, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/taobao/wireless/trade/mcart/sdk/co/biz/k"));
    }
}
