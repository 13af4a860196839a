/*
 * Decides per device and per template whether a page request goes remote-first or stays local.
 * sampling reads a JSON object of per-scene rates from the config center, using a key built from
 * the template id. It picks the rate for the request scene and passes it to isSamplingRate, which
 * compares it against a threshold derived from the hashed device id. samplingStrategy turns that
 * boolean into a strategy string. When no config is found, every device is sampled in.
 */
package com.taobao.message.container.config.adapter.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.ConfigurableInfoManager;
import com.taobao.message.kit.config.ConfigCenterManager;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PageRequestSampling {
    // Hot-patch hook: when set, calls are forwarded to the patch implementation.
    public static transient volatile IpChange $ipChange;
    private static final String KEY_REQUEST_VALID = "requestTemplateValid_";
    public static boolean sampling(int templateId,String requestScene){
        IpChange change = $ipChange;
        if(change != null){
            return (Boolean) change.ipc$dispatch("sampling.(ILjava/lang/String;)Z", new Object[]{Integer.valueOf(templateId), requestScene});
        }
        // A null or empty scene falls back to the "rest" entry of the per-template JSON object.
        if(TextUtils.isEmpty(requestScene)){
            requestScene = "rest";
        }
        // The key is the prefix followed by the decimal template id, and an empty default means
        // "no config".
        String config = ConfigCenterManager.getDataConfig(KEY_REQUEST_VALID + templateId, "");
        if(!TextUtils.isEmpty(config)){
            JSONObject jsonObject = JSON.parseObject(config);
            if(jsonObject!=null){
                // A scene that is absent from the object defaults to 10000, the highest rate this
                // code passes.
                Integer rate = jsonObject.getInteger(requestScene);
                return isSamplingRate(rate==null?10000:rate);
            }
        }
        // Empty config, or config that parses to null, counts as sampled in.
        return true;
    }

    public static String samplingStrategy(int templateId,String requestScene){
        IpChange change = $ipChange;
        if(change != null){
            return (String) change.ipc$dispatch("samplingStrategy.(ILjava/lang/String;)Ljava/lang/String;",
                    new Object[]{Integer.valueOf(templateId), requestScene});
        }
        if (sampling(templateId,requestScene)){
            // 命中:远程优先->本地兜底
            return "remote_while_invalid_local";
        }else {
            return "force_local";
        }
    }

    public static boolean isSamplingRate(long samplingRate){
        IpChange change = $ipChange;
        if(change != null){
            return (Boolean) change.ipc$dispatch("isSamplingRate.(J)Z", new Object[]{Long.valueOf(samplingRate)});
        }
        // Inverts the rate, so 10000 becomes 0 and 3000 becomes 7000. For a non-negative hash the
        // threshold lies in 5000..9999. Rate 10000 then always passes, and rate 3000 passes only
        // when hash % 5000 is at least 2000.
        samplingRate = 10000 - samplingRate;
        long hash = ConfigurableInfoManager.hashDeviceId(Env.getUtdid());
        if (samplingRate <= (hash % 5000) + 5000){
            return true;
        }else {
            return false;
        }
    }

    /**
     * SOURCE retention keeps this annotation out of the class file, so the constants only matter
     * at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RequestScene {
        int UserLogin = 0;
        int Background = 1;
        int EnterMsgHome = 2;
        int EnterChat = 3;
        int EnterQuickChat = 4;
    }
}
