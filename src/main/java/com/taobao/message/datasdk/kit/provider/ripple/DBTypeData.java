/*
 * Pairs a database type name with an integer priority, where PRIORITY_HIGH is 10 and
 * PRIORITY_NORMAL is 5.
 */
package com.taobao.message.datasdk.kit.provider.ripple;

public class DBTypeData {

    public static final int PRIORITY_HIGH = 10;
    public static final int PRIORITY_NORMAL= 5;


    public DBTypeData(String type, int priority) {
        this.type = type;
        this.priority = priority;
    }

    /**
     * Sets the priority to the literal 5, which equals PRIORITY_NORMAL.
     */
    public DBTypeData(String type) {
        this.type = type;
        this.priority = 5;
    }

    public String type;

    public int priority;
}
