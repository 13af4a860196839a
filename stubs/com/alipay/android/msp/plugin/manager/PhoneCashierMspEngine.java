// Stand-in for the cashier engine (com.alipay.android.msp.plugin.manager.PhoneCashierMspEngine): a payment service; no wallet is here, so no user, product or session, and no wallet app starts.
package com.alipay.android.msp.plugin.manager;

import android.os.Bundle;

public class PhoneCashierMspEngine {
    private static final MspJump JUMP = new MspJump();
    private static final MspLog LOG = new MspLog();
    private static final MspWallet WALLET = new MspWallet();
    private static final MspUtils UTILS = new MspUtils();
    private static final MspBase BASE = new MspBase();

    public static MspJump getMspJump() {
        return JUMP;
    }

    public static MspLog getMspLog() {
        return LOG;
    }

    public static MspWallet getMspWallet() {
        return WALLET;
    }

    public static MspUtils getMspUtils() {
        return UTILS;
    }

    public static MspBase getMspBase() {
        return BASE;
    }

    public static class MspUtils {
        /** No wallet server is here: an RPC gets no answer. */
        public com.alibaba.fastjson.JSONObject executeRpc(boolean isGzip, String operationType, String requestData,
                                                         int timeout, java.util.Map<String, String> headers) {
            return null;
        }
    }

    public static class MspBase {
        /** No device-security SDK runs here: no token. */
        public String getApdidToken(android.content.Context context) {
            return null;
        }
    }

    public static class MspJump {
        /** No wallet app is installed: nothing starts. */
        public boolean startWalletApp(String appId, Bundle params) {
            return false;
        }
    }

    public static class MspLog {
        public String getSpmSessionId() {
            return null;
        }
    }

    public static class MspWallet {
        public String getProductId() {
            return null;
        }

        public String getTrId() {
            return null;
        }

        public String getUserId() {
            return null;
        }
    }
}
