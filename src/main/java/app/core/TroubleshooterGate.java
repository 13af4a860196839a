/*
 * Decides whether a typed search command opens the troubleshooter screen, and returns true only
 * when it does. Debug builds skip the remote config checks. Other builds need the Orange switch on
 * and, when a whitelist is configured, a logged-in user id found in it, before the fixed command
 * string is compared.
 */
package app.core;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.AppConfig;
import com.taobao.homeai.AppGlobals;
import com.taobao.login4android.Login;
import com.taobao.orange.OrangeConfig;

public class TroubleshooterGate {
    public static transient volatile IpChange $ipChange;
    private static TroubleshooterGate INSTANCE = new TroubleshooterGate();

    public static TroubleshooterGate getInstance() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (TroubleshooterGate) ipChange.ipc$dispatch("a.()Ltb/cnk;", new Object[0]) : INSTANCE;
    }

    private TroubleshooterGate() {
    }

    public boolean handleDebugCommand(String command) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[]{this, command})).booleanValue();
        }
        // The switch counts as on when unset, and an empty whitelist lets every user through; the
        // whitelist test is a substring match on the user id.
        if (!AppConfig.isDebug) {
            if (!"true".equals(OrangeConfig.getInstance().getConfig("Search", "blockFilterOpen", "true"))) {
                return false;
            }
            String config = OrangeConfig.getInstance().getConfig("Search", "blockFilterWhitelist", "");
            if (!TextUtils.isEmpty(config) && (TextUtils.isEmpty(Login.getUserId()) || !config.contains(Login.getUserId()))) {
                return false;
            }
        }
        if (!"@tppc@".equals(command)) {
            return false;
        }
        Nav.from(AppGlobals.getApplication()).toUri("ihome://com.taobao.tools/troubleshooter");
        return true;
    }
}
