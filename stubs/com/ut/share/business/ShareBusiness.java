// Stand-in for the share SDK's ShareBusiness (outside code): keeps the last share password in memory.
package com.ut.share.business;

public class ShareBusiness {

    private static volatile String cacheTaopassword;

    public static String getCacheTaopassword() {
        return cacheTaopassword;
    }

    public static void putCacheTaopassword(String password) {
        cacheTaopassword = password;
    }
}
