/*
 * Routes sampling decisions to the configured sampling provider and offers a local hash-based
 * bucket check over a modulus of 5000.
 */
package com.taobao.message.kit.ab.sampling;

import com.taobao.message.kit.ConfigManager;

public class NBSampling {

    /*** 伪随机模数 **/
    public static final float MOD_DEFAULT = 5000;

    private static final String TAG = ">>NBSampling>>";

    public static class SingletonHolder {
        private static NBSampling instance = new NBSampling();
    }

    public static NBSampling getInstance() {
        return SingletonHolder.instance;
    }

    private NBSampling() {
    }

    public boolean hit(String api) {
        return ConfigManager.getInstance().getNBSamplingProvider().hit(api);
    }

    public boolean hit(String key, String operate, boolean defaultResult,String userId) {
        return ConfigManager.getInstance().getNBSamplingProvider().hit(key, operate, defaultResult, userId);
    }

    /**
     * 按MOD_DEFAULT判断取模结果是否在 [start, end]
     */
    public static boolean samplingDefaultMod5K(int start, int end, String key) {
        // Example: key "ab" hashes to 97*31+98 = 3105, so a [0, 3200] range hits and a [3200,
        // 4999] range does not.
        double modResult = computeModNumber(key);
        return modResult >= start && modResult <= end;
    }

    /**
     * 运算
     */
    public static double computeModNumber(String key) {
        // Null or empty keys map to bucket 0.
        if (key == null || "".equals(key)) {
            return 0;
        }
        int h = 0;

        int len = key.length();
        if (len > 0) {
            for (int index = 0; index < len; index++) {
                // Same 31-multiplier hash as String.hashCode for ordinary characters; overflow
                // wraps, so h can be negative.
                h = 31 * h + key.codePointAt(index);
            }
        }
        // h is converted to float before the remainder, which can lose precision for large h. A
        // negative h yields a result in (-5000, 0], which never matches a non-negative range.
        return (h % MOD_DEFAULT);
    }

}
