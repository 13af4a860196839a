/*
 * Shared int code 110 and a string key. Both are static but not final, so any class can reassign
 * them.
 */
package com.taobao.android.publisher.modules.publish.tag;

import com.android.alibaba.ip.runtime.IpChange;

public class TagResultConstants {

    public static transient volatile IpChange $ipChange;
    public static int requestCode = 110;
    public static String resultListKey = "key_result_taglist";
}
