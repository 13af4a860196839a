// Stand-in for com.taobao.message.launcher.TaoIdentifierProvider, a class that the first commit uses and holds in no file of its package, written from its callers: The identifier under which the signed-in account's message services are kept: the one the data SDK's provider (com.taobao.message.init.provider.TaoIdentifierProvider) makes of the account's nick and user id, so that both launchers find the same services.
package com.taobao.message.launcher;

import android.text.TextUtils;

/**
 * The identifier under which the signed-in account's message services are kept: the one the data
 * SDK's provider (com.taobao.message.init.provider.TaoIdentifierProvider) makes of the account's
 * nick and user id, so that both launchers find the same services. setIdentifier records the
 * current account when it signs in.
 */
public class TaoIdentifierProvider {

    private static volatile String userId;

    public static void setIdentifier(String nick, String userId) {
        TaoIdentifierProvider.userId = userId;
        com.taobao.message.init.provider.TaoIdentifierProvider.setIdentifier(nick, userId);
    }

    public static String getIdentifier() {
        return com.taobao.message.init.provider.TaoIdentifierProvider.getIdentifier();
    }

    /**
     * The identifier of the account with the given user id: the current account's, or the bare
     * user id of an account that has not signed in here.
     */
    public static String getIdentifier(String userId) {
        return !TextUtils.isEmpty(userId) && userId.equals(TaoIdentifierProvider.userId) ? getIdentifier() : userId;
    }
}
