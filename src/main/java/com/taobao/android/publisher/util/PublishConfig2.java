/*
 * Reads publisher settings from the "ugc_publisher" namespace of OrangeConfig and converts each
 * string to a typed value with a hard-coded default. Most getters follow one shape: fetch with a
 * default string, parse only when the result is non-empty, and keep the default on any Throwable
 * from lookup or parsing. getBooleanConfig generalizes the boolean case and needGetMainColor uses
 * it. getAddFamilyUrl neither catches nor parses. All methods forward to $ipChange when it is set.
 */
package com.taobao.android.publisher.util;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.orange.OrangeConfig;

public class PublishConfig2 {

    public static transient volatile IpChange $ipChange;

    /**
     * 获取设备黑名单
     */
    public static final String[] getDevicesBlackList(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String[])ipChange.ipc$dispatch("a.()[Ljava/lang/String;", new Object[0]);
        }
        try {
            // An empty config gives null rather than an empty array. Entries are split on commas
            // without trimming, so "a, b" yields "a" and " b".
            String strBlackList = OrangeConfig.getInstance().getConfig("ugc_publisher", "devicesBlackList", "");
            String[] blackList = null;
            if (!TextUtils.isEmpty(strBlackList)){
                blackList = strBlackList.split(",");
            }
            return blackList;
        } catch (Throwable e){
            //ignore
        }
        return null;
    }

    /**
     * 获取发布图片输出像素
     */
    public static final int getPicOutputSize(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number)ipChange.ipc$dispatch("b.()I", new Object[0])).intValue();
        }
        // 1242 serves both as the fetch default and as the fallback when the value is empty or
        // fails to parse; for example, "abc" returns 1242.
        int size = 1242;
        try {
            String strSize = OrangeConfig.getInstance().getConfig("ugc_publisher", "pic_output_size", String.valueOf(1242));
            if (!TextUtils.isEmpty(strSize)){
                size = Integer.parseInt(strSize);
            }
        } catch (Throwable e){
            //ignore
        }
        return size;
    }

    /**
     * 获取上传图片质量
     */
    public static final int getPicOutputQuality(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number)ipChange.ipc$dispatch("c.()I", new Object[0])).intValue();
        }
        // Same pattern with 90. The parsed value is not range-checked, so "150" comes back as 150.
        int quality = 90;
        try {
            String strQuality = OrangeConfig.getInstance().getConfig("ugc_publisher", "pic_output_quality", String.valueOf(90));
            if (!TextUtils.isEmpty(strQuality)){
                quality = Integer.parseInt(strQuality);
            }
        } catch (Throwable e){
            //ignore
        }
        return quality;
    }

    /**
     * 获取是否发布端压缩图片的比例
     */
    public static final int getPicResizeAreaPercent(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number)ipChange.ipc$dispatch("d.()I", new Object[0])).intValue();
        }
        int percent = 1;
        try {
            String strPercent = OrangeConfig.getInstance().getConfig("ugc_publisher", "pic_resize_area_precent", String.valueOf(1));
            if (!TextUtils.isEmpty(strPercent)){
                // The config holds a probability, not a percent. Each call draws a fresh random
                // number and returns 1 when it falls below the parsed value. With "0.3", about 30%
                // of calls return 1; the default "1" always returns 1, and "0" never does.
                percent = Math.random() < Double.parseDouble(strPercent) ? 1 : 0;
            }
        } catch (Throwable e){
            //ignore
        }
        return percent;
    }

    /**
     * 获取加家人的url
     */
    public static final String getAddFamilyUrl(String def){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{def});
        }
        // There is no try/catch here, so any exception from OrangeConfig reaches the caller.
        return OrangeConfig.getInstance().getConfig("ugc_publisher", "add_family_url", def);
    }

    /**
     * 是否显示附件型道具
     */
    public static final boolean isShowAttachItem() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean)ipChange.ipc$dispatch("e.()Z", new Object[0]);
        }
        boolean show = false;
        try {
            String strShow = OrangeConfig.getInstance().getConfig("ugc_publisher", "show_attach_item", String.valueOf(false));
            if (!TextUtils.isEmpty(strShow)){
                // parseBoolean accepts only "true" in any case; text such as "1" or "yes" gives
                // false.
                show = Boolean.parseBoolean(strShow);
            }
        } catch (Throwable e){
            //ignore
        }
        return show;
    }

    /**
     * 获取异步最大重试次数
     */
    public static final int getAsyncPublishMaxRetryCount(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number)ipChange.ipc$dispatch("f.()I", new Object[0])).intValue();
        }
        // 10 is the fallback. A parsed "0" or a negative number is returned unchanged.
        int count = 10;
        try {
            String strCount = OrangeConfig.getInstance().getConfig("ugc_publisher", "asyc_publish_max_retry_count", String.valueOf(10));
            if (!TextUtils.isEmpty(strCount)){
                count = Integer.parseInt(strCount);
            }
        } catch (Throwable e){
            //ignore
        }
        return count;
    }

    /**
     * 是否需要取主色
     */
    public static final boolean needGetMainColor() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean)ipChange.ipc$dispatch("g.()Z", new Object[0]);
        }
        return getBooleanConfig("need_get_main_color", false);
    }

    public static final boolean getBooleanConfig(String configKey, boolean defaultValue) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean)ipChange.ipc$dispatch("a.(Ljava/lang/String;Z)Z", new Object[]{configKey, new Boolean(defaultValue)});
        }
        boolean result = defaultValue;
        try {
            // The fetch default is "", so an absent key falls through to defaultValue. Any
            // non-empty text other than "true" yields false, even when defaultValue is true.
            String value = OrangeConfig.getInstance().getConfig("ugc_publisher", configKey, "");
            if (!TextUtils.isEmpty(value)) {
                result = Boolean.parseBoolean(value);
            }
        } catch ( Throwable e) {
            //ignore
        }
        return result;
    }

}
