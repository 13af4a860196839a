/*
 * Holds the settings for the statistics transport: header names, log API constants, the log
 * endpoint and the RSA public key that wraps each packet's session key. The key starts as a
 * built-in default in memory. setApiPublicKey writes a new key to both memory and preferences, and
 * getApiPulblicKey prefers the stored value on every read, falling back to the in-memory one.
 */
package com.alipay.android.msp.framework.statistics;

import com.alipay.android.msp.framework.storage.PrefUtils;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * SDK配置信息.<br>
 * 
 */
public class SDKConfig {
    public static transient volatile IpChange $ipChange;
    /**
     * Fallback used when preferences hold no key; setApiPublicKey replaces it at runtime, so it is
     * not constant despite the initializer.
     */
    private static String defaultPublicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDENksAVqDoz5SMCZq0bsZwE+I3NjrANyTTwUVSf1+ec1PfPB4tiocEpYJFCYju9MIbawR8ivECbUWjpffZq5QllJg+19CB7V5rYGcEnb/M7CS3lFF2sNcRFJUtXUUAqyR3/l7PmpxTwObZ4DLG258dhE2vFlVGXjnuLs+FI2hg4QIDAQAB";
    /**
     * Sent by NetworkTask.buildHeaders and read back by isGzipResponse, which matches it ignoring
     * case.
     */
    public static final String HTTP_HEADER_MSP_GZIP = "msp-gzip";
    public static final String HTTP_HEADER_DES_MODE = "des-mode";

    public static final String LOG_LOG_VERSION = "1.0";
    public static final String LOG_API_VERSION = "1.0.0";
    public static final String LOG_API_NAME = "/sdk/log";

    /**
     * 获取日志上报地址
     * 
     * @return 日志上报地址
     */
    public static String getLogAPI() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getLogAPI.()Ljava/lang/String;", new Object[0]);
        }

        // A fixed endpoint; no configuration is consulted.
        String LOG_HOST_URL = "https://gateway.example/sdklog.do";
        return LOG_HOST_URL;
    }

    /**
     * 设置放在SP中公钥
     * 
     *
     * @param publicKey 公钥
     */
    public static void setApiPublicKey(String publicKey) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setApiPublicKey.(Ljava/lang/String;)V", new Object[]{publicKey});
            return;
        }
        // Keeps memory and preferences in step, so reads return the new key even if the preference
        // entry is later gone.
        defaultPublicKey = publicKey;
        // save in shared perference
        PrefUtils.putString(SDKDefine.PREF_COMMON_FILENAME, SDKDefine.PREF_COMMON_PUBLICK_KEY, publicKey);
    }

    /**
     * 获取数据传输公钥
     * 
     *
     * @return 传输加密公钥
     */
    public static String getApiPulblicKey() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getApiPulblicKey.()Ljava/lang/String;", new Object[0]);
        }
        // Preferences are read on each call, so a stored key wins over the in-memory default.
        return PrefUtils.getString(SDKDefine.PREF_COMMON_FILENAME, SDKDefine.PREF_COMMON_PUBLICK_KEY, defaultPublicKey);
    }
}
