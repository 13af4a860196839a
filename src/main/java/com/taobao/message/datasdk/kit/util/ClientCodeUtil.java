/*
 * Builds client codes of the form from_timestamp_suffix, where the suffix is a five-digit number
 * from a lazily created shared Random.
 */
package com.taobao.message.datasdk.kit.util;

import com.taobao.message.service.inter.tool.TextUtils;

import java.util.Random;

public class ClientCodeUtil {
    private static final String CODE_SEPRATOR = "_";
    private static Random mRandom = null;

    public static Random getRandomInstance() {
        if (mRandom == null) {
            mRandom = new Random();
        }
        return mRandom;
    }

    /**
     * 获取10000-99999中随机5位数
     */
    public static long get5RandomIndex() {
        // nextInt(90000) yields 0 to 89999, so adding 10000 gives 10000 to 99999, always five
        // digits.
        return getRandomInstance().nextInt(90000) + 10000;
    }

    /**
     * 构造clientCode
     */
    public static String createClientCode(String from, long timestamp){
        // Example: from "u1" with timestamp 1700 gives "u1_1700_" plus a suffix such as 42315. An
        // empty sender or a zero timestamp returns null.
        if(TextUtils.isEmpty(from) || timestamp == 0L){
            return null;
        }else {
            return from + CODE_SEPRATOR + timestamp + CODE_SEPRATOR + get5RandomIndex();
        }
    }

}
