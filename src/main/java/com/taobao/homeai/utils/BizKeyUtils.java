package com.taobao.homeai.utils;

import android.support.annotation.NonNull;

/**
 * biz keys 工具类
 */
public class BizKeyUtils {
    // 业务类型
    public static String contentType = "content";
    public static String itemType = "item";
    public static String imageTextType = "imageText";

    /**
     * 把biz key拼装起来
     * @param postBizType
     * @param postBizId
     * @return
     */
    public static String joinKey(@NonNull String postBizType,@NonNull String postBizId){
        // Example: joinKey("content", "1234434") gives "content:1234434".
        return postBizType + ":" + postBizId;
    }

    /**
     * 把biz key 解析出来。
     * @param biz
     * @return
     */
    @NonNull
    public static KeyPair parseKey(@NonNull String biz){
        KeyPair keyPair = new KeyPair();
        String[] split = biz.split(":");
        // With no colon, or only empty text after it (split drops trailing empty strings), both
        // fields of the KeyPair are null.
        if(split == null || split.length <= 1){
            return keyPair;
        }
        // Only the first two parts are kept: "a:b:c" gives key "a" and value "b".
        keyPair.key = split[0];
        keyPair.value = split[1];
        return keyPair;
    }

    /**
     * biz key 的 <业务-实体Id> 对，例如 {@link BizKeyUtils#contentType}:1234434
     */
    public static class KeyPair{
        public String key;
        public String value;

    }
}
