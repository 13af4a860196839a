/*
 * Holds the seller id and sid for a call to the mtop.shop.querybuyerbonus API at version 1.0, with
 * constants for the API name, the version and two need flags. Each accessor forwards to $ipChange
 * when it is set, and otherwise reads or writes the public field directly.
 */
package com.alibaba.android.cart.kit.extra.promotion.request;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class QueryPromotionRequest implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    private static final String API_NAME = "mtop.shop.querybuyerbonus";
    private static final boolean NEED_ECODE = true;
    private static final boolean NEED_SESSION = true;
    private static final String VERSION = "1.0";
    /**
     * Both parameters are public, so direct assignment also works, but it skips the $ipChange
     * check in the setters.
     */
    public String sellerId;
    public String sid;

    public String getSellerId() {
        IpChange ipChange = $ipChange;
        return ipChange != null
                ? (String) ipChange.ipc$dispatch("getSellerId.()Ljava/lang/String;", new Object[]{this})
                : this.sellerId;
    }

    public void setSellerId(String sellerId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setSellerId.(Ljava/lang/String;)V", new Object[]{this, sellerId});
            return;
        }
        this.sellerId = sellerId;
    }

    public String getSid() {
        IpChange ipChange = $ipChange;
        return ipChange != null
                ? (String) ipChange.ipc$dispatch("getSid.()Ljava/lang/String;", new Object[]{this})
                : this.sid;
    }

    /**
     * Stores sid as given, including null; no validation happens here.
     */
    public void setSid(String sid) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setSid.(Ljava/lang/String;)V", new Object[]{this, sid});
            return;
        }
        this.sid = sid;
    }
}
