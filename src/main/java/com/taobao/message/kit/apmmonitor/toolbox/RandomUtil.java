/*
 * Produces sampling numbers in [1, bound], either fresh per call from Math.random or fixed per
 * device from a hash of its utdid.
 */
package com.taobao.message.kit.apmmonitor.toolbox;

import android.text.TextUtils;

import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;

public class RandomUtil {
    /**
     * 获取随机数 [1,bound]
     * @param bound
     * @return 失败返回-1
     */
    public static int getRandomNumberInRange(int bound){
        int res = -1;
        try {
            res = (int) (Math.random() * bound) + 1;
        }catch (Throwable e){
            MessageLog.e("mmonitors","SamplingManager get random number err",e);
        }
        return res;
    }

    public static int getUtdidModInRange(long bound){
        int res = -1;
        try {
            String utdid= Env.getUtdid();
            // The same utdid gives the same number on every run: a hash of 1005 with bound 100
            // gives 6, and a zero bound throws inside the try, yielding -1.
            res = (int) (RandomUtil.hash(utdid) % bound) + 1;
        }catch (Throwable e){
            MessageLog.e("mmonitors","SamplingManager get random number err",e);
        }
        return res;
    }

    public static long hash(String string) {
        if( !TextUtils.isEmpty(string)) {
            long h = 0;
            int len = string.length();
            char[] charArray = string.toCharArray();
            for (int i = 0; i < len; i++) {

                // A 31-based polynomial hash kept in a long; the mask below clears the sign bit so
                // the modulo stays non-negative, and null or empty input hashes to 0.
                h = 31 * h + charArray[i];
            }
            // 防止求模后,长度溢出
            return h & 0x7FFFFFFFFFFFFFFFL;
        }
        return 0;
    }
}
