// Stand-in for the cashier engine (com.alipay.android.msp.plugin.manager.PhoneCashierMspEngine): a payment service; no wallet is here, so no user, product or session, and no wallet app starts.
package com.alipay.android.msp.plugin.manager;

import android.os.Bundle;

public class PhoneCashierMspEngine {
    private static final MspJump JUMP = new MspJump();
    private static final MspLog LOG = new MspLog();
    private static final MspWallet WALLET = new MspWallet();

    public static MspJump getMspJump() {
        return JUMP;
    }

    public static MspLog getMspLog() {
        return LOG;
    }

    public static MspWallet getMspWallet() {
        return WALLET;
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
