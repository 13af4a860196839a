package com.taobao.message.launcher;

/**
 * The identifier under which the signed-in account's message services are kept: the account's
 * user id. setIdentifier records the current account when it signs in.
 */
public class TaoIdentifierProvider {

    private static volatile String identifier;
    private static volatile String nick;

    public static void setIdentifier(String nick, String userId) {
        TaoIdentifierProvider.nick = nick;
        TaoIdentifierProvider.identifier = userId;
    }

    public static String getIdentifier() {
        return identifier;
    }

    /**
     * The identifier of the account with the given user id.
     */
    public static String getIdentifier(String userId) {
        return userId;
    }
}
