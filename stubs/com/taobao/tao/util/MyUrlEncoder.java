// Stand-in for the Taobao URL encoder (com.taobao.tao.util.MyUrlEncoder): encodes a value for a link in the given charset.
package com.taobao.tao.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MyUrlEncoder {

    public static String encod(String value, String charset) {
        try {
            return URLEncoder.encode(value, charset);
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
