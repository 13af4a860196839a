// Stand-in for com.taobao.message.accounts.utils.AccountUtils, a class that the first commit uses and holds in no file of its package, written from its callers: The signed-in user's id, as the account page sends it with its plug-in request.
package com.taobao.message.accounts.utils;

import com.taobao.login4android.Login;

/**
 * The signed-in user's id, as the account page sends it with its plug-in request.
 */
public class AccountUtils {
    public static String getUserId() {
        return Login.getUserId();
    }
}
