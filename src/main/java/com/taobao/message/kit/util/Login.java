/*
 * Static account helpers that pass an account type, or for login a force flag, to the login
 * adapter held by ConfigManager and return its answer. When $ipChange is set, they return the
 * ipc$dispatch result instead. What an account type means, and whether login blocks or only starts
 * a flow, is decided by the adapter. None of these methods checks that an adapter is registered.
 */
package com.taobao.message.kit.util;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.ConfigManager;

/**
 *Login related facade class
 */

public class Login {

    public static transient volatile IpChange $ipChange;

    public static String getNick(String accountType){
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getNick.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{accountType});
        }
        return ConfigManager.getInstance().getLoginAdapter().getNick(accountType);
    }

    public static String getUserId(String accountType){
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getUserId.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{accountType});
        }
        return ConfigManager.getInstance().getLoginAdapter().getUserId(accountType);
    }

    public static boolean checkSessionValid(String accountType){
        if (null != $ipChange) {
            return (boolean) $ipChange.ipc$dispatch("checkSessionValid.(Ljava/lang/String;)Z", new Object[]{accountType});
        }
        // Session validity is a separate adapter query from isLogin. This class does not combine
        // them, so callers that need both must ask both.
        return ConfigManager.getInstance().getLoginAdapter().checkSessionValid(accountType);
    }


    public static boolean isLogin(String accountType){
        if (null != $ipChange) {
            return (boolean) $ipChange.ipc$dispatch("isLogin.(Ljava/lang/String;)Z", new Object[]{accountType});
        }
        return ConfigManager.getInstance().getLoginAdapter().isLogin(accountType);
    }
    public static void login(boolean isForce){
        if (null != $ipChange) {
             // isForce is boxed into the dispatch array, and the dispatch result is ignored
             // because login returns nothing.
             $ipChange.ipc$dispatch("login.(Z)V", new Object[]{isForce});
            return;
        }
        ConfigManager.getInstance().getLoginAdapter().login(isForce);
    }
}
