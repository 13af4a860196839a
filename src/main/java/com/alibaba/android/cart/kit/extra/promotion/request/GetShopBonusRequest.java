/*
 * Holds the parameters for a call to the mtop.shop.getshopbonus API at version 1.0: a seller id,
 * an activity id and a sid. Static constants name the API and version and set the two need flags.
 * The three parameters are public instance fields whose accessors forward to $ipChange when it is
 * set, and otherwise read or write the fields directly.
 */
package com.alibaba.android.cart.kit.extra.promotion.request;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetShopBonusRequest implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    /**
     * Public, unlike the other constants, so code outside this class can read the API name.
     */
    public static final String API_NAME = "mtop.shop.getshopbonus";
    private static final boolean NEED_ECODE = true;
    private static final boolean NEED_SESSION = true;
    private static final String VERSION = "1.0";
    /**
     * Public fields can also be assigned directly, which skips the $ipChange check that the
     * setters below make.
     */
    public String activityId;
    public String sellerId;
    public String sid;

    public String getSellerId() {
        // The local copy keeps the null check and the dispatch on the same reference if another
        // thread changes the volatile field meanwhile.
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

    public String getActivityId() {
        IpChange ipChange = $ipChange;
        return ipChange != null
                ? (String) ipChange.ipc$dispatch("getActivityId.()Ljava/lang/String;", new Object[]{this})
                : this.activityId;
    }

    public void setActivityId(String activityId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setActivityId.(Ljava/lang/String;)V", new Object[]{this, activityId});
            return;
        }
        this.activityId = activityId;
    }

    public String getSid() {
        IpChange ipChange = $ipChange;
        return ipChange != null
                ? (String) ipChange.ipc$dispatch("getSid.()Ljava/lang/String;", new Object[]{this})
                : this.sid;
    }

    public void setSid(String sid) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setSid.(Ljava/lang/String;)V", new Object[]{this, sid});
            return;
        }
        this.sid = sid;
    }
}
