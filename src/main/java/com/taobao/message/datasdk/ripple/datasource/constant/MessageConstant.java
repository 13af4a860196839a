/*
 * Holds one string key in the nested LocalData class; the outer class has no constants of its own.
 */
package com.taobao.message.datasdk.ripple.datasource.constant;

import com.android.alibaba.ip.runtime.IpChange;

public class MessageConstant {
    public static transient volatile IpChange $ipChange;
    public static class LocalData {
        public static transient volatile IpChange $ipChange;
        //是否为本地消息生成
        public static final String GENERATE_FROM_LOCAL_KEY = "generateFromLocal";
    }
}
