/*
 * Holds the parameters for a call to the mtop.shop.getshopcoupon API at version 1.0: an activity
 * id, a seller id, a sid and an integer apply channel. Static constants name the API and version
 * and set the two need flags. Each of the four public fields has a getter and setter that hand the
 * call to $ipChange when it is non-null and otherwise touch the field directly.
 */
package com.alibaba.android.cart.kit.extra.promotion.request;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetShopCouponResquest implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    /**
     * Private here, so unlike the API name in the bonus request, it cannot be read from other
     * classes.
     */
    private static final String API_NAME = "mtop.shop.getshopcoupon";
    private static final boolean NEED_ECODE = true;
    private static final boolean NEED_SESSION = true;
    private static final String VERSION = "1.0";
    public String activityId;
    /**
     * An int, so it is 0 until set; this class places no range on it.
     */
    public int applyChannel;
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

    public int getApplyChannel() {
        IpChange ipChange = $ipChange;
        // The result is cast to Number and narrowed with intValue, so an Integer or a Long both
        // work; for example, a dispatched Long 3 returns 3.
        return ipChange != null
                ? ((Number) ipChange.ipc$dispatch("getApplyChannel.()I", new Object[]{this})).intValue()
                : this.applyChannel;
    }

    public void setApplyChannel(int applyChannel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // Integer.valueOf boxes the argument for the Object array; the descriptor (I)V marks
            // one int parameter and a void return.
            ipChange.ipc$dispatch("setApplyChannel.(I)V", new Object[]{this, Integer.valueOf(applyChannel)});
            return;
        }
        this.applyChannel = applyChannel;
    }
}
