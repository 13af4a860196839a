package com.alibaba.aliweex;

/**
 * The Weex container's record of the page now shown (short name a), by its page name, for the
 * reports that name the page a problem came from.
 */
public class a {
    private static volatile String currentPageName;

    public static void a(String pageName) {
        currentPageName = pageName;
    }
}
