// Stand-in for the mini-app kernel's url helper (com.alibaba.ariver.kernel.common.utils.UrlUtils): the hash of a url (the page path of a mini-app page's url).
package com.alibaba.ariver.kernel.common.utils;

public class UrlUtils {

    /** What follows the url's first '#', or null when it has none. */
    public static String getHash(String url) {
        if (url == null) {
            return null;
        }
        int index = url.indexOf('#');
        return index < 0 ? null : url.substring(index + 1);
    }
}
