/*
 * Holds one public mutable int, bizType, as plain configuration data with no logic.
 */
package com.taobao.android.publisher.base;

public class ActivityConfig {

    public int bizType; //业务空间设定后，除非手动清除，否则整个流程条件不再重复

}
