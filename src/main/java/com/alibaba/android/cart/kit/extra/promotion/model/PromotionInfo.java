/*
 * Carries one promotion entry in nine fields, eight strings and one boolean, each reached through
 * a getter and setter pair. Every accessor first copies the static $ipChange into a local. If it
 * is non-null, the call goes to ipc$dispatch with a key built from the method name and its JVM
 * descriptor, plus an argument array that starts with this, and the field is not touched.
 * Otherwise the field is read or written directly. No accessor checks or converts values, so the
 * strings stay null until they are set.
 */
package com.alibaba.android.cart.kit.extra.promotion.model;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PromotionInfo implements IMTOPDataObject {
    /**
     * Shared by all instances, so setting it redirects every accessor of this class at once;
     * because it is volatile, other threads see a new value on their next call.
     */
    public static transient volatile IpChange $ipChange;
    private String activityId;
    private String bonusName;
    /**
     * Defaults to false when never set, so isCanApply then returns false.
     */
    private boolean canApply;
    private String desc;
    /**
     * Kept as a String rather than a number, so this class does no parsing or rounding of the
     * amount.
     */
    private String discountFee;
    private String ownNum;
    private String sellerId;
    private String type;
    private String validTime;

    public String getType() {
        // Copying to a local means the null test and the dispatch use the same reference, even if
        // another thread changes the field between them.
        IpChange ipChange = $ipChange;
        // The key joins the method name to its JVM descriptor, here an empty parameter list and a
        // String return type.
        return ipChange != null
                ? (String) ipChange.ipc$dispatch("getType.()Ljava/lang/String;", new Object[]{this})
                : this.type;
    }

    public void setType(String type) {
        IpChange ipChange = $ipChange;
        // When the hook is set, the method returns right after dispatching, so in that case it
        // never assigns the field itself.
        if (ipChange != null) {
            ipChange.ipc$dispatch("setType.(Ljava/lang/String;)V", new Object[]{this, type});
            return;
        }
        this.type = type;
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

    public String getBonusName() {
        IpChange ipChange = $ipChange;
        return ipChange != null
                ? (String) ipChange.ipc$dispatch("getBonusName.()Ljava/lang/String;", new Object[]{this})
                : this.bonusName;
    }

    public void setBonusName(String bonusName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setBonusName.(Ljava/lang/String;)V", new Object[]{this, bonusName});
            return;
        }
        this.bonusName = bonusName;
    }

    public String getDiscountFee() {
        IpChange ipChange = $ipChange;
        return ipChange != null
                ? (String) ipChange.ipc$dispatch("getDiscountFee.()Ljava/lang/String;", new Object[]{this})
                : this.discountFee;
    }

    public void setDiscountFee(String discountFee) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setDiscountFee.(Ljava/lang/String;)V", new Object[]{this, discountFee});
            return;
        }
        this.discountFee = discountFee;
    }

    /**
     * The value is stored exactly as given; no time format is checked here.
     */
    public String getValidTime() {
        IpChange ipChange = $ipChange;
        return ipChange != null
                ? (String) ipChange.ipc$dispatch("getValidTime.()Ljava/lang/String;", new Object[]{this})
                : this.validTime;
    }

    public void setValidTime(String validTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setValidTime.(Ljava/lang/String;)V", new Object[]{this, validTime});
            return;
        }
        this.validTime = validTime;
    }

    public String getDesc() {
        IpChange ipChange = $ipChange;
        return ipChange != null
                ? (String) ipChange.ipc$dispatch("getDesc.()Ljava/lang/String;", new Object[]{this})
                : this.desc;
    }

    public void setDesc(String desc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setDesc.(Ljava/lang/String;)V", new Object[]{this, desc});
            return;
        }
        this.desc = desc;
    }

    public String getOwnNum() {
        IpChange ipChange = $ipChange;
        return ipChange != null
                ? (String) ipChange.ipc$dispatch("getOwnNum.()Ljava/lang/String;", new Object[]{this})
                : this.ownNum;
    }

    public void setOwnNum(String ownNum) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setOwnNum.(Ljava/lang/String;)V", new Object[]{this, ownNum});
            return;
        }
        this.ownNum = ownNum;
    }

    public boolean isCanApply() {
        IpChange ipChange = $ipChange;
        // The dispatched result is cast to Boolean and unboxed, so a null result would throw
        // NullPointerException; the Z in the descriptor marks a boolean return.
        return ipChange != null
                ? ((Boolean) ipChange.ipc$dispatch("isCanApply.()Z", new Object[]{this})).booleanValue()
                : this.canApply;
    }

    public void setCanApply(boolean canApply) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The primitive is boxed with Boolean.valueOf because the argument array can hold only
            // objects.
            ipChange.ipc$dispatch("setCanApply.(Z)V", new Object[]{this, Boolean.valueOf(canApply)});
            return;
        }
        this.canApply = canApply;
    }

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
}
