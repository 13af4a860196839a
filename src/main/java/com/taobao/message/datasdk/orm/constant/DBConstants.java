/*
 * Holds the name of the message database, "MessageDB", as one shared constant.
 */
package com.taobao.message.datasdk.orm.constant;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 数据库常量
 */
public class DBConstants {
    public static transient volatile IpChange $ipChange;
    /**
     * 数据库名
     */
    public static final String DATABASE_NAME = "MessageDB";
}
