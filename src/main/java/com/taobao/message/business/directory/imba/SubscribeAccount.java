/*
 * Data record for one subscribable account, both Serializable and an IMTOP data object, with
 * public fields filled by producers such as ImbaDataManager. Most flags are string codes read by
 * the boolean methods. The isValid checks accept only "0" or "1", and the matching is checks are
 * true only for "1", so null or any other value counts as false. isEnableSubscribe reads
 * subScribeType, and isRecommand reads tag.
 */
package com.taobao.message.business.directory.imba;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SubscribeAccount implements Serializable, IMTOPDataObject {
    public static volatile transient IpChange $ipChange;
    public int accountSubType;
    public int accountType;
    public String desc;
    public String headPic;
    public String icon;
    public String id;
    public String index;
    public String isShowInContacts;
    public String name;
    public String pushStatus;
    public String subScribeStatus;
    public String tag;
    public String accountUrl;
    public String accountDes;
    public String jumpUrl;
    public String notReceived;
    public String accountUrlDes;
    public String subScribeType;
    public long subscribeTime;
    /**
     * The map is created with each instance, so callers can putAll into it without a null check;
     * ImbaDataManager copies relation ext info here.
     */
    public Map<String, String> states = new HashMap();

    public boolean isEnableSubscribe() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("isEnableSubscribe.()Z", new Object[]{this})).booleanValue() : "1".equals(this.subScribeType);
    }

    public boolean isValidSubscribe() {
        IpChange ipChange = $ipChange;
        // For example, status "0" is valid but not subscribed, "1" is both, and "2" or null is
        // neither.
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("isValidSubscribe.()Z", new Object[]{this})).booleanValue() : "0".equals(this.subScribeStatus) || "1".equals(this.subScribeStatus);
    }

    public boolean isSubscribe() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("isSubscribe.()Z", new Object[]{this})).booleanValue() : "1".equals(this.subScribeStatus);
    }

    public boolean isValidNotify() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("isValidNotify.()Z", new Object[]{this})).booleanValue() : "0".equals(this.pushStatus) || "1".equals(this.pushStatus);
    }

    public boolean isNotify() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("isNotify.()Z", new Object[]{this})).booleanValue() : "1".equals(this.pushStatus);
    }

    public boolean isRecommand() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("isRecommand.()Z", new Object[]{this})).booleanValue() : "1".equals(this.tag);
    }

    public boolean isValidNotReceived() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("isValidNotReceived.()Z", new Object[]{this})).booleanValue() : "0".equals(this.notReceived) || "1".equals(this.notReceived);
    }

    public boolean isNotReceived() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("isNotReceived.()Z", new Object[]{this})).booleanValue() : "1".equals(this.notReceived);
    }

    public boolean isShowInContacts() {
        IpChange ipChange = $ipChange;
        // True only when the field is exactly "1". The method shares its name with the field,
        // which Java allows because fields and methods are looked up separately.
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("isShowInContacts.()Z", new Object[]{this})).booleanValue() : !TextUtils.isEmpty(this.isShowInContacts) && "1".equals(this.isShowInContacts);
    }
}
