/*
 * Tests whether a string is null or zero-length, with a static hook that can answer in place of
 * the local check.
 */
package com.taobao.message.container.compile.util;

import com.android.alibaba.ip.runtime.IpChange;

public class TextUtil {

    public static transient volatile IpChange $ipChange;
    public static boolean isEmpty(String str){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isEmpty.(Ljava/lang/String;)Z",new Object[]{str})).booleanValue();
        }else {
            // Only null and "" count as empty; a string of spaces such as " " returns false.
            if(str == null || "".equals(str)){
                return true;
            }
            else return false;
        }
    }
}
