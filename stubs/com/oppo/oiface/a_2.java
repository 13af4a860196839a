// Stand-in for OPPO's oiface service client under its short name (com.oppo.oiface.a_2, a phone maker's system service): no such service on this host.
package com.oppo.oiface;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 a() {
        return INSTANCE;
    }

    /** The service's version info; empty, no service is present. */
    public String b() {
        return "";
    }

    /** Sends a scene request (JSON); refused, no service is present. */
    public boolean a(String request) {
        return false;
    }
}
