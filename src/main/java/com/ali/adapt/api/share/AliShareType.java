/*
 * Lists the share channels, binding each constant to a lowercase string key through the
 * constructor. getValue returns that key, while toString returns the constant's name. getEnum maps
 * a key back to its constant by scanning values() in declaration order. Each method first gives
 * $ipChange a chance to handle the call, as in the other classes.
 */
package com.ali.adapt.api.share;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public enum AliShareType {
    Share2Laiwang("laiwang"), //分享到来往好友
    Share2LaiwangTimeline("laiwangtimeline"), //分享到来往动态
    Share2SinaWeibo("weibo"), //分享到微博
    Share2Weixin("wxfriend"), //分享到微信好友
    Share2WeixinTimeline("wxtimeline"), //分享到微信朋友圈
    Share2Wangxin("wangxin"), //分享到旺信好友
    Share2QQ("qq"),  //分享到QQ好友
    Share2Qzone("qzone"),  //分享到QQ空间
    Share2TencentWeibo("txweibo"), //分享到腾讯微博
    Share2Momo("momo"),        //分享到陌陌
    Share2SMS("sms"),   //分享到短信
    Share2Copy("copy"),        //复制
    Share2LongImage("longimage"), //长图
    Share2QRCode("qrcode"),   //二维码
    Share2Contact("contacts"),     //分享到联系人
    Share2ContactTimeline("contactstimeline"),
    Share2TaoPassword("taopassword"), //分享到淘口令
    Share2Alipay("alipay"), //分享到支付宝
    Share2Screenshots("screenshots"), //截屏分享
    Share2IShopping("guangjie"), //分享到逛街
    Share2IPresent("present"), //分享到礼物
    Share2DingTalk("dingtalk"),   //分享到钉钉
    Share2Other("other"),       //分享到其他
    Share2Custom("custom");    //自定义

    public static transient volatile IpChange $ipChange;
    /**
     * The key that getEnum matches against. Keys should stay distinct, because getEnum returns the
     * first constant in declaration order whose key matches.
     */
    private final String value;

    private AliShareType(String value) {
        this.value = value;
    }

    public String getValue() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getValue.()Ljava/lang/String;", new Object[]{this});
        } else {
        return this.value;
    }
    }

    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        } else {
        // Returns the constant name, not the key. For example, Share2Weixin gives "Share2Weixin"
        // here but "wxfriend" from getValue.
        return this.name();
    }
    }

    public static AliShareType getEnum(String socialValue) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // A static method has no instance, so the array carries only socialValue.
            return (AliShareType) ipChange.ipc$dispatch("getEnum.(Ljava/lang/String;)Lcom/ali/adapt/api/share/AliShareType;", new Object[]{socialValue});
        } else {
        AliShareType[] types;
        int count = (types = values()).length;

        for(int i = 0; i < count; ++i) {
            AliShareType type = types[i];
            // The match is exact and case-sensitive, so "WEIBO" does not find Share2SinaWeibo. A
            // null socialValue matches no constant, because equals is called on the stored key.
            if (type.value.equals(socialValue)) {
                return type;
            }
        }

        // An unknown or null key yields null rather than an exception, so callers must check the
        // result.
        return null;
    }
    }

    public static Object ipc$super(AliShareType type, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/ali/adapt/api/share/AliShareType"));
    }
}
